/*
 * Adds a check at the head of canThisBeReplaced in ShapeGenerator, ChamberGenerator and
 * HollowWeightedCircleLineGenerator, each target getting its own injection, and returns false for
 * any block state ProtectedBlocks.spares accepts.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.dorvovo.entomophobiaperformancefix.ProtectedBlocks;

import mod.pilot.entomophobia.systems.PolyForged.shapes.ChamberGenerator;
import mod.pilot.entomophobia.systems.PolyForged.shapes.HollowWeightedCircleLineGenerator;
import mod.pilot.entomophobia.systems.PolyForged.shapes.abstractshapes.ShapeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Entomophobia's shape generators never replace a block that ProtectedBlocks spares.
@Mixin(value = { ShapeGenerator.class, ChamberGenerator.class, HollowWeightedCircleLineGenerator.class }, remap = false)
public abstract class ShapeGeneratorMixin {

    @Inject(method = "canThisBeReplaced", at = @At("HEAD"), cancellable = true)
    private void entomophobiaperformancefix$spareProtected(BlockState state, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Acts only as a veto: when spares is false the original method still decides, so this
        // hook never makes a block replaceable; the pos argument plays no part.
        if (ProtectedBlocks.spares(state)) cir.setReturnValue(false);
    }
}
