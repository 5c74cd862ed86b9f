/*
 * Refreshes the hive heart held by each Decision whenever accessHiveHeart is called, by passing
 * the stored reference through Hives.current and writing the result back.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Hives;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.Decision;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Before a decision hands out its hive heart, the stored reference is swapped for the current one.
@Mixin(value = Decision.class, remap = false)
public abstract class DecisionMixin {

    @Shadow
    protected HiveHeartEntity hh;

    @Inject(method = "accessHiveHeart", at = @At("HEAD"))
    private void entomophobiaperformancefix$loadedHeart(CallbackInfoReturnable<HiveHeartEntity> cir) {
        // A null field is left as is; the replacement is stored in hh itself, so code that later
        // reads the field directly also sees it.
        if (this.hh != null) this.hh = Hives.current(this.hh);
    }
}
