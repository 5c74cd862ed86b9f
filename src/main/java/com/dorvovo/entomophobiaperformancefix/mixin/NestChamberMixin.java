/*
 * Refreshes the hive heart a nest chamber returns from getHiveHeart by passing its stored
 * reference through Hives.current before the original getter reads it.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Hives;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.Nest;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// A chamber hands out the current hive heart rather than its stored reference.
@Mixin(value = Nest.Chamber.class, remap = false)
public abstract class NestChamberMixin {

    @Shadow
    private HiveHeartEntity hiveHeart;

    @Inject(method = "getHiveHeart", at = @At("HEAD"))
    private void entomophobiaperformancefix$loadedHeart(CallbackInfoReturnable<HiveHeartEntity> cir) {
        // The field itself is overwritten, so the refreshed heart persists for later reads; a null
        // reference stays null.
        if (this.hiveHeart != null) this.hiveHeart = Hives.current(this.hiveHeart);
    }
}
