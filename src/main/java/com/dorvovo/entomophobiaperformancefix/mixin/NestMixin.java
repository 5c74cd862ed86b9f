/*
 * Gates each nest tick on Nests.isActive for the main chamber's position, so an inactive nest does
 * none of its per-tick work.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.Nests;

import mod.pilot.entomophobia.systems.nest.Nest;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// A nest skips its tick while the position of its main chamber is not active.
@Mixin(value = Nest.class, remap = false)
public abstract class NestMixin {

    @Inject(method = "nestTick", at = @At("HEAD"), cancellable = true)
    private void entomophobiaperformancefix$onlyNearPlayers(CallbackInfo ci) {
        Nest nest = (Nest) (Object) this;
        // When server or mainChamber is null the check is skipped and the tick runs as before; the
        // chamber position is turned into a BlockPos with m_274446_.
        if (nest.server != null && nest.mainChamber != null
                && !Nests.isActive(nest.server, BlockPos.m_274446_(nest.mainChamber.getPosition()))) {
            ci.cancel();
        }
    }
}
