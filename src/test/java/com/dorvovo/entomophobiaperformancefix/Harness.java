/*
 * Starts the mod once for the whole test JVM in its static block: an appender copies every message
 * the mod's log4j logger formats into LOG, three myiatic types are registered under the ids the
 * configs name, then the mod is constructed and Start.setup runs its queued work. The helpers give
 * tests a config loaded from a temp TOML file, a new overworld level, myiatics already in a
 * level's entity list, and a way to set the global myiatic count.
 */
package com.dorvovo.entomophobiaperformancefix;

import host.Start;

import java.nio.file.*;
import java.util.*;

import mod.pilot.entomophobia.data.worlddata.EntoGeneralSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.core.*;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Loads the mod once, as Forge does, and keeps the lines it logs. */
final class Harness
{
    /**
     * Shared by every test and never cleared, so tests check for a line or compare sizes, not
     * exact contents.
     */
    static final List<String> LOG = new ArrayList<>();
    static final EntityType<MyiaticBase> PIG = new EntityType<>(), COW = new EntityType<>(), SHEEP = new EntityType<>();
    static final EntityType<HiveHeartEntity> HEART = new EntityType<>();

    static
    {
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY)
        {
            @Override
            public void append(LogEvent event)
            {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        // Log4j only passes events to an appender once it is started.
        appender.start();
        ((Logger) EntomophobiaPerformanceFix.LOGGER).addAppender(appender);
        // Registered before the mod is built and its config loads, the same order Start.main
        // keeps, so ids in configs can resolve.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "pig"), PIG);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("entomophobia", "myiatic_cow"), COW);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("entomophobia", "myiatic_sheep"), SHEEP);
        new EntomophobiaPerformanceFix();
        Start.setup();
    }

    private Harness() {}

    static Path toml(String text) throws Exception
    {
        Path file = Files.createTempFile("common", ".toml");
        Files.writeString(file, text);
        return file;
    }

    static void loadConfig(String text) throws Exception
    {
        Start.loadConfig(toml(text));
    }

    static ServerLevel level()
    {
        return new ServerLevel(new ResourceLocation("minecraft", "overworld"));
    }

    static MyiaticBase myiatic(ServerLevel level)
    {
        MyiaticBase mob = new MyiaticBase(COW, level);
        level.entities.add(mob);
        return mob;
    }

    static void setMyiaticCount(int count)
    {
        // The save data only offers relative changes, so this adds the difference: count 3 and
        // target 10 adds 7.
        EntoGeneralSaveData.activeData().addToMyiaticCount(count - EntoGeneralSaveData.getMyiaticCount());
    }
}
