package com.dorvovo.entomophobiaperformancefix;

import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

/** Checks concerning nests and what a hive may store. */
public final class Nests
{
    private Nests() {}

    /** Whether the nest at this position is loaded and being simulated by the level. */
    public static boolean isActive(ServerLevel level, BlockPos heart)
    {
        // Both checks must hold for the nest to count as active.
        return level.m_143340_(heart) && level.m_143319_(ChunkPos.m_151388_(heart));
    }

    /** A myiatic a hive may store: discarded, able to swarm, and not excluded by the config. */
    public static boolean mayStore(MyiaticBase mob)
    {
        // Only discarded mobs qualify. Killed mobs and mobs unloaded with their chunk carry other
        // removal reasons, and a mob still in the world has none.
        return mob.m_146911_() == Entity.RemovalReason.DISCARDED
                && mob.canSwarm()
                && !Config.isNeverStored(mob.m_6095_());
    }
}
