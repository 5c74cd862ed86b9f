/*
 * Makes a hive's idle hunt-swarm condition report false while Nests says the heart's position is
 * not active. The heart is fetched through accessHiveHeart, which DecisionMixin refreshes through
 * Hives before returning it.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Nests;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.Decision;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.StimulantPackage;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.idle.CreateHuntSwarmsDecision;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Hunt swarms are only considered while the hive's nest is active.
@Mixin(value = CreateHuntSwarmsDecision.class, remap = false)
public abstract class CreateHuntSwarmsDecisionMixin {

    @Inject(method = "condition", at = @At("HEAD"), cancellable = true)
    private void entomophobiaperformancefix$onlyNearPlayers(StimulantPackage stimulus, CallbackInfoReturnable<Boolean> cir) {
        HiveHeartEntity heart = ((Decision) (Object) this).accessHiveHeart();
        // A null heart, or a level that is not a ServerLevel, leaves the original condition to
        // decide; this hook can only force false for an inactive nest and never forces true.
        if (heart != null && heart.m_9236_() instanceof ServerLevel level
                && !Nests.isActive(level, heart.m_20183_())) {
            cir.setReturnValue(false);
        }
    }
}
