/*
 * Scans the loaded tag after HiveSaveData.load returns and calls HiveSaveData.Packet.unpack for
 * each matching key, skipping hearts for which Hives already holds a packet.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Hives;

import java.util.UUID;

import mod.pilot.entomophobia.data.worlddata.HiveSaveData;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// After loading, every hive found in the file by its "_corpsedew" key is unpacked unless a packet is already kept.
@Mixin(value = HiveSaveData.class, remap = false)
public abstract class HiveSaveDataMixin {

    @Inject(method = "load", at = @At("RETURN"))
    private static void entomophobiaperformancefix$keepEveryHive(CompoundTag tag, CallbackInfoReturnable<HiveSaveData> cir) {
        for (String key : tag.m_128431_()) {
            if (!key.endsWith("_corpsedew")) continue;
            UUID heart;
            try {
                // The key minus its ten-character suffix must parse as a UUID; a key such as
                // "abc_corpsedew" leaves "abc", which throws and is skipped.
                heart = UUID.fromString(key.substring(0, key.length() - "_corpsedew".length()));
            } catch (IllegalArgumentException ignored) {
                continue;
            }
            // A kept packet takes precedence over the file, so a heart already held by Hives is
            // not unpacked again on a later load.
            if (Hives.savedPacket(heart) == null) HiveSaveData.Packet.unpack(tag, heart);
        }
    }
}
