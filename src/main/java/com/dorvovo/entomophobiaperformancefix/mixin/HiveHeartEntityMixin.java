/*
 * Keeps one nervous system and one data packet per heart across heart instances, with Hives as the
 * shared store keyed by the identifier from m_20148_. The HEAD hook on construction reuses a
 * remembered system or lets the original build one, the RETURN hook then records the new system,
 * and accessData is fed from any packet Hives holds.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Hives;

import mod.pilot.entomophobia.data.worlddata.HiveSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.Nest;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.HiveNervousSystem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HiveHeartEntity.class, remap = false)
public abstract class HiveHeartEntityMixin {

    @Shadow
    private HiveSaveData.Packet data;

    // Client-side hearts build no nervous system; a heart whose brain is already remembered reuses it.
    @Inject(method = "constructNervousSystem", at = @At("HEAD"), cancellable = true)
    private void entomophobiaperformancefix$oneBrain(Nest nest, CallbackInfo ci) {
        HiveHeartEntity heart = (HiveHeartEntity) (Object) this;
        if (heart.m_9236_().m_5776_()) { ci.cancel(); return; }
        HiveNervousSystem brain = Hives.brain(heart.m_20148_());
        if (brain != null) {
            heart.nervousSystem = brain;
            // Cancelling at HEAD returns before the original body, so the RETURN hook below does
            // not run and a reused system is not recorded again.
            ci.cancel();
        }
    }

    @Inject(method = "constructNervousSystem", at = @At("RETURN"))
    private void entomophobiaperformancefix$rememberBrain(Nest nest, CallbackInfo ci) {
        HiveHeartEntity heart = (HiveHeartEntity) (Object) this;
        // Only a system whose hiveHeartUUID matches this heart is stored, so a system built for
        // another heart is never filed under this one.
        if (heart.nervousSystem != null && heart.m_20148_().equals(heart.nervousSystem.hiveHeartUUID)) {
            Hives.rememberBrain(heart.m_20148_(), heart.nervousSystem);
        }
    }

    // On the server, a packet kept by Hives for this heart replaces the heart's own data before it is accessed.
    @Inject(method = "accessData(Z)Lmod/pilot/entomophobia/data/worlddata/HiveSaveData$Packet;", at = @At("HEAD"))
    private void entomophobiaperformancefix$savedStorage(boolean quiet, CallbackInfoReturnable<HiveSaveData.Packet> cir) {
        HiveHeartEntity heart = (HiveHeartEntity) (Object) this;
        if (!heart.m_9236_().m_5776_()) {
            HiveSaveData.Packet saved = Hives.savedPacket(heart.m_20148_());
            // Runs on every access, so a kept packet overwrites the field again even if it was
            // changed since; with no kept packet the heart's own data stays.
            if (saved != null) this.data = saved;
        }
    }
}
