/*
 * Tests the mod's own wiring into Forge: constructing it registers one COMMON config and a setup
 * listener, the hive options are read on config load and again on reload, tickets Entomophobia
 * left in a level's saved forced chunks are released on level load, and the myiatic count is
 * recounted from loaded entities on a ready server and then every 1200 ticks. Tests that depend on
 * recount or brain state first post ServerStoppedEvent, because the Harness runs the mod once for
 * all tests.
 */
package com.dorvovo.entomophobiaperformancefix;

import static com.dorvovo.entomophobiaperformancefix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.*;

import mod.pilot.entomophobia.data.worlddata.EntoGeneralSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.truepest.PestBase;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.*;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.Test;

class ModTest
{
    private static final IEventBus MOD_BUS = FMLJavaModLoadingContext.get().getModEventBus();

    @Test
    void constructingRegistersCommonConfigAndListeners()
    {
        ModConfig config = ModLoadingContext.get().configs.get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertSame(Config.SPEC, config.getSpec());
        // Posting common setup must yield exactly one piece of queued work from the mod.
        assertEquals(1, MOD_BUS.post(new FMLCommonSetupEvent()).work.size());
    }

    @Test
    void configReadsNeverStoredMobsAndCooldownOnLoadAndReload() throws Exception
    {
        loadConfig("[hive]\nnever_stored = [\"entomophobia:myiatic_cow\", \"entomophobia:no_such_mob\", \"Not An Id\"]\nretaliation_cooldown_ticks = 40");
        // The unknown id looks up the registry's default, the pig, which is left out.
        assertTrue(Config.isNeverStored(COW) && !Config.isNeverStored(PIG));
        assertEquals(40, Config.retaliationCooldown());
        assertTrue(LOG.contains("Unknown mob in never_stored, ignored: entomophobia:no_such_mob"));
        // The malformed id is skipped without any log line, unlike the unknown one.
        assertTrue(LOG.stream().noneMatch(line -> line.contains("Not An Id")));

        ModConfig ours = ModLoadingContext.get().configs.get(0);
        ours.getSpec().load(toml("[hive]\nnever_stored = [\"entomophobia:myiatic_sheep\"]\nretaliation_cooldown_ticks = 7"));
        // A Loading event for some other config must leave the values read earlier, still the cow
        // and 40.
        MOD_BUS.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().build())));
        assertTrue(Config.isNeverStored(COW) && Config.retaliationCooldown() == 40);
        // Reloading our config re-reads both options: the sheep replaces the cow and the cooldown
        // becomes 7.
        MOD_BUS.post(new ModConfigEvent.Reloading(ours));
        assertTrue(Config.isNeverStored(SHEEP) && !Config.isNeverStored(COW) && Config.retaliationCooldown() == 7);
    }

    @Test
    void levelLoadReleasesEveryTicketEntomophobiaSaved()
    {
        ServerLevel level = new ServerLevel(new ResourceLocation("minecraft", "the_nether"));
        Map<Object, Pair<LongSet, LongSet>> saved = new HashMap<>();
        // Two owners, a UUID with tickets 1, 2 and 3 and a block position with 4: four tickets in
        // all, as the log line must say.
        saved.put(UUID.randomUUID(), Pair.of(LongSet.of(1, 2), LongSet.of(3)));
        saved.put(new BlockPos(8, 64, 8), Pair.of(LongSet.of(), LongSet.of(4)));
        level.forcedChunks.put("entomophobia", saved);
        ForgeChunkManager.validateForcedChunks(level);
        assertTrue(saved.isEmpty());
        assertTrue(LOG.contains("Released 4 chunk tickets that Entomophobia left behind in minecraft:the_nether (2 owners)."));
    }

    @Test
    void readyServerRecountsLoadedMyiaticsOncePer1200Ticks()
    {
        // Resets state left by earlier tests so that this server counts as new.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        ServerLevel overworld = level(), nether = level();
        myiatic(overworld);
        myiatic(overworld);
        // The pest and the heart are in the level but must not be counted: three plain myiatics
        // across both levels give 3.
        overworld.entities.addAll(List.of(new PestBase(new EntityType<>(), overworld), new HiveHeartEntity(HEART, overworld)));
        myiatic(nether);
        MinecraftServer server = new MinecraftServer();
        server.levels.addAll(List.of(overworld, nether));
        setMyiaticCount(10);
        // The first tick does not recount; the second sets the count to the three myiatics loaded.
        server.tick();
        assertEquals(10, EntoGeneralSaveData.getMyiaticCount());
        server.tick();
        assertEquals(3, EntoGeneralSaveData.getMyiaticCount());
        assertTrue(LOG.contains("Set Entomophobia's myiatic count from 10 to 3, the myiatics loaded."));

        myiatic(nether);
        // At tick count 1200 a tick and an end-phase tick event still leave 3, though a fourth
        // myiatic is now loaded; the next tick recounts to 4.
        server.tickCount = 1200;
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertEquals(3, EntoGeneralSaveData.getMyiaticCount());
        server.tick();
        assertEquals(4, EntoGeneralSaveData.getMyiaticCount());
        int lines = LOG.size();
        server.tickCount = 2402;
        server.tick();
        assertEquals(lines, LOG.size());
    }

    @Test
    void serverStopForgetsBrainsAndNextServerRecountsAtOnce()
    {
        ServerLevel level = level();
        HiveHeartEntity heart = new HiveHeartEntity(HEART, level), reloaded = new HiveHeartEntity(HEART, level);
        // The first server runs and a heart gets a brain; stopping must forget both the brain and
        // the first server's recount schedule.
        heart.constructNervousSystem(null);
        MinecraftServer first = new MinecraftServer(), next = new MinecraftServer();
        first.tick();
        first.tickCount = 5000;
        first.tick();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());

        // Same UUID as before the stop, yet a new brain must be built.
        reloaded.uuid = heart.uuid;
        reloaded.constructNervousSystem(null);
        assertNotSame(heart.nervousSystem, reloaded.nervousSystem);
        myiatic(level);
        next.levels.add(level);
        setMyiaticCount(0);
        // Two ticks recount here as on a fresh server, although the first server had reached tick
        // count 5000.
        next.tick();
        next.tick();
        assertEquals(1, EntoGeneralSaveData.getMyiaticCount());
    }
}
