package com.dorvovo.entomophobiaperformancefix;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Patches performance problems of Entomophobia: chunk tickets it leaves behind, its myiatic
 * count drifting from the myiatics loaded, and Hive behaviour set through the config.
 */
@Mod(EntomophobiaPerformanceFix.MODID)
public class EntomophobiaPerformanceFix
{
    public static final String MODID = "entomophobiaperformancefix";
    public static final Logger LOGGER = LogManager.getLogger("Entomophobia Performance Fix");

    static final String ENTOMOPHOBIA = "entomophobia";

    public EntomophobiaPerformanceFix()
    {
        // Registered in the constructor so the config exists before its loading events fire.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Config::onLoad);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Config::onReload);
        // Tick and stop events are on the game bus, while config and setup events are on the mod
        // bus.
        MinecraftForge.EVENT_BUS.addListener(MyiaticCount::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(EntomophobiaPerformanceFix::onServerStopped);
    }

    /**
     * Registers the callback that releases Entomophobia's saved chunk tickets whenever a world
     * loads them.
     */
    private void onCommonSetup(FMLCommonSetupEvent event)
    {
        // Deferred with enqueueWork because common setup runs in parallel across mods. The
        // callback has to be set before any world loads Entomophobia's saved tickets.
        event.enqueueWork(() -> ForgeChunkManager.setForcedChunkLoadingCallback(ENTOMOPHOBIA, EntomophobiaPerformanceFix::releaseTickets));
    }

    /** Clears the state kept for the server that stopped. */
    private static void onServerStopped(ServerStoppedEvent event)
    {
        // Both hold static state. Without this, brains and the recount time would carry over to
        // the next server started in the same process.
        Hives.forgetBrains();
        MyiaticCount.reset();
    }

    /** Removes every entity and block ticket Entomophobia saved in this world and logs how many. */
    private static void releaseTickets(ServerLevel level, ForgeChunkManager.TicketHelper tickets)
    {
        // Owners are entities and block positions together. Chunks are summed over all their
        // tickets.
        int owners = 0, chunks = 0;
        for (var entity : tickets.getEntityTickets().entrySet())
        {
            owners++;
            // Both sets of the pair count. For example, 2 + 3 = 5 chunks for one owner.
            chunks += entity.getValue().getFirst().size() + entity.getValue().getSecond().size();
            tickets.removeAllTickets(entity.getKey());
        }
        for (var block : tickets.getBlockTickets().entrySet())
        {
            owners++;
            chunks += block.getValue().getFirst().size() + block.getValue().getSecond().size();
            tickets.removeAllTickets(block.getKey());
        }
        // Logs on every world load, even when nothing was released.
        LOGGER.info("Released {} chunk tickets that Entomophobia left behind in {} ({} owners).",
                chunks, level.m_46472_().m_135782_(), owners);
    }
}
