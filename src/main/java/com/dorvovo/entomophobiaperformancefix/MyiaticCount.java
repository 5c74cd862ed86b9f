package com.dorvovo.entomophobiaperformancefix;

import mod.pilot.entomophobia.data.worlddata.EntoGeneralSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;
import mod.pilot.entomophobia.entity.truepest.PestBase;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;

/**
 * Keeps Entomophobia's running myiatic count in line with the myiatics actually loaded: every
 * recount interval it counts them and, when the saved count differs, sets it to that number.
 */
public final class MyiaticCount
{
    /** Re-measure once a minute. */
    private static final int RECOUNT_TICKS = 1200;

    /**
     * Tick at which the next recount runs. 0 means the first tick that passes the checks.
     */
    private static int nextRecount;

    private MyiaticCount() {}

    static void onServerTick(TickEvent.ServerTickEvent event)
    {
        MinecraftServer server = event.getServer();
        // Acting only in the START phase keeps it to one recount per tick at most.
        if (event.phase != TickEvent.Phase.START || server == null || !server.m_129920_()
                || server.m_129921_() < nextRecount)
            return;
        // For example, a recount at tick 3,000 schedules the next one at 4,200.
        nextRecount = server.m_129921_() + RECOUNT_TICKS;

        // Loaded myiatics in every world, leaving out true pests and Hive Hearts.
        int loaded = 0;
        // Counts across every world, because the saved count is a single number.
        for (ServerLevel level : server.m_129785_())
        {
            for (Entity entity : level.m_8583_())
                if (entity instanceof MyiaticBase && !(entity instanceof PestBase) && !(entity instanceof HiveHeartEntity))
                    loaded++;
        }
        // Only add and remove are used, so the count is moved by the difference. For example,
        // counted 40 and loaded 35 removes 5.
        int counted = EntoGeneralSaveData.getMyiaticCount();
        if (loaded > counted)
            EntoGeneralSaveData.activeData().addToMyiaticCount(loaded - counted);
        else if (loaded < counted)
            EntoGeneralSaveData.activeData().removeFromMyiaticCount(counted - loaded);
        else
            return;
        // Reached only when the count was changed.
        EntomophobiaPerformanceFix.LOGGER.info(
                "Set Entomophobia's myiatic count from {} to {}, the myiatics loaded.", counted, loaded);
    }

    /** Lets the next server recount on its first tick. */
    static void reset()
    {
        // The next server starts counting ticks from its own start, so an old recount time could
        // delay it.
        nextRecount = 0;
    }
}
