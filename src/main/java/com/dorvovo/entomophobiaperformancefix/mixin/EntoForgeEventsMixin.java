/*
 * Alters three kinds of call inside Entomophobia's static event handlers: chunk forcing in the
 * spawn, leave and captain-loading handlers, the dead-or-dying test in the leave handler, and the
 * literal builder used while registering commands. Each redirect swaps only that call and leaves
 * the rest of the handler unchanged.
 */
package com.dorvovo.entomophobiaperformancefix.mixin;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.dorvovo.entomophobiaperformancefix.Nests;

import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;
import mod.pilot.entomophobia.event.EntoForgeEvents;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Requests to force chunks are dropped; releasing a forced chunk still goes through.
@Mixin(value = EntoForgeEvents.class, remap = false)
public abstract class EntoForgeEventsMixin {

    @Redirect(method = { "onLivingSpawned", "onEntityLeave", "loadCaptain" },
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraftforge/common/world/ForgeChunkManager;forceChunk(Lnet/minecraft/server/level/ServerLevel;Ljava/lang/String;Lnet/minecraft/world/entity/Entity;IIZZ)Z"))
    private static boolean entomophobiaperformancefix$noForcing(ServerLevel level, String modId, Entity owner,
                                                                int chunkX, int chunkZ, boolean add, boolean ticking) {
        // With add true the real call is skipped and false comes back, so no forced chunk is
        // created; with add false the release is passed on with the same owner, coordinates and
        // ticking flag.
        return add ? false : ForgeChunkManager.forceChunk(level, modId, owner, chunkX, chunkZ, false, ticking);
    }

    @Redirect(method = "onEntityLeave",
            at = @At(value = "INVOKE",
                    target = "Lmod/pilot/entomophobia/entity/myiatic/MyiaticBase;isDeadOrDying()Z", remap = true))
    private static boolean entomophobiaperformancefix$storeOnlyDespawned(MyiaticBase mob) {
        // The caller sees true when m_21224_ does or when Nests.mayStore rejects the mob, so only
        // a mob that mayStore accepts and m_21224_ clears takes the not-dead branch.
        return mob.m_21224_() || !Nests.mayStore(mob);
    }

    // Every literal of Entomophobia's commands requires permission level 2.
    @Redirect(method = "registerCommands",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/commands/Commands;literal(Ljava/lang/String;)Lcom/mojang/brigadier/builder/LiteralArgumentBuilder;", remap = true))
    private static LiteralArgumentBuilder<CommandSourceStack> entomophobiaperformancefix$operatorsOnly(String name) {
        return Commands.m_82127_(name).requires(source -> source.m_6761_(2));
    }
}
