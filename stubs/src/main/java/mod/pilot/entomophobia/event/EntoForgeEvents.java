// Stand-in for Entomophobia's EntoForgeEvents: keeps myiatics' chunks loaded, stores leaving myiatics in their hive, and builds its commands.
package mod.pilot.entomophobia.event;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.commands.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.world.ForgeChunkManager;

public class EntoForgeEvents
{
    public static boolean onLivingSpawned(MyiaticBase mob) { return ForgeChunkManager.forceChunk((ServerLevel) mob.m_9236_(), "entomophobia", mob, mob.m_20183_().x() >> 4, mob.m_20183_().z() >> 4, true, true); }

    public static boolean loadCaptain(MyiaticBase captain) { return ForgeChunkManager.forceChunk((ServerLevel) captain.m_9236_(), "entomophobia", captain, captain.m_20183_().x() >> 4, captain.m_20183_().z() >> 4, true, true); }

    /** Releases the chunk and stores the myiatic in its hive unless it is dead or dying. */
    public static void onEntityLeave(MyiaticBase mob, HiveHeartEntity hive)
    {
        ForgeChunkManager.forceChunk((ServerLevel) mob.m_9236_(), "entomophobia", mob, mob.m_20183_().x() >> 4, mob.m_20183_().z() >> 4, false, true);
        if (!mob.m_21224_())
            hive.accessData(true).stored.add(mob);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> registerCommands() { return Commands.m_82127_("entomophobia").then(Commands.m_82127_("myiatic_count")); }
}
