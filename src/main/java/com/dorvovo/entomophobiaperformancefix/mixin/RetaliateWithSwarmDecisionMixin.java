/*
 * Adds two hooks to the retaliation decision: its condition refreshes the shadowed hh field
 * through Hives.current, and its activate is throttled against the server level's m_46467_ value.
 * Config.retaliationCooldown is read on every activation, so a changed setting applies from the
 * next wave.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Config;
import com.dorvovo.entomophobiaperformancefix.Hives;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.Decision;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.StimulantPackage;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.pain.RetaliateWithSwarmDecision;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Retaliation waves are limited by a configurable cooldown in game ticks; activations inside it are cancelled.
// The condition check also works on the current hive heart.
@Mixin(value = RetaliateWithSwarmDecision.class, remap = false)
public abstract class RetaliateWithSwarmDecisionMixin {

    @Shadow
    private HiveHeartEntity hh;

    @Unique
    private long entomophobiaperformancefix$nextWave = Long.MIN_VALUE;

    @Inject(method = "condition", at = @At("HEAD"))
    private void entomophobiaperformancefix$loadedHeart(StimulantPackage stimulus, CallbackInfoReturnable<Boolean> cir) {
        if (this.hh != null) this.hh = Hives.current(this.hh);
    }

    @Inject(method = "activate", at = @At("HEAD"), cancellable = true)
    private void entomophobiaperformancefix$cooldown(StimulantPackage stimulus, CallbackInfo ci) {
        int cooldown = Config.retaliationCooldown();
        ServerLevel level = ((Decision) (Object) this).server();
        // A cooldown of zero or less, or a decision with no server level, disables the limit and
        // leaves the stored time unchanged.
        if (cooldown <= 0 || level == null) return;
        long now = level.m_46467_();
        // With cooldown 200, a wave at 1000 sets the next allowed time to 1200; an activation at
        // 1100 is cancelled without moving it, and one at 1200 passes and sets 1400.
        if (now < this.entomophobiaperformancefix$nextWave) ci.cancel();
        else this.entomophobiaperformancefix$nextWave = now + cooldown;
    }
}
