/*
 * Tests how Entomophobia's code behaves once the mixins apply, each through one of the mod's entry
 * points: spawn and leave events, nest ticks, hive decisions, heart lookup and brains, save
 * loading and shape generators. Each test builds its own levels, hearts and myiatics with the
 * Harness helpers and asserts one outcome. Config options set with loadConfig stay in force until
 * another test loads a different file.
 */
package com.dorvovo.entomophobiaperformancefix;

import static com.dorvovo.entomophobiaperformancefix.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.*;

import mod.pilot.entomophobia.data.worlddata.HiveSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;
import mod.pilot.entomophobia.event.EntoForgeEvents;
import mod.pilot.entomophobia.systems.PolyForged.shapes.*;
import mod.pilot.entomophobia.systems.PolyForged.shapes.abstractshapes.ShapeGenerator;
import mod.pilot.entomophobia.systems.nest.Nest;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.idle.CreateHuntSwarmsDecision;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.pain.RetaliateWithSwarmDecision;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.world.ForgeChunkManager;

import org.junit.jupiter.api.Test;

class MixinTest
{
    /**
     * The true flag makes this a client level, on which hearts get no brain and do not share the
     * saved packet.
     */
    private static final Level CLIENT = new Level(new ResourceLocation("minecraft", "overworld"), true);

    private static HiveHeartEntity heart(Level level) { return new HiveHeartEntity(HEART, level); }

    @Test
    void entomophobiaForcesNoChunksButStillReleases()
    {
        ServerLevel level = level();
        MyiaticBase mob = myiatic(level);
        // Both spawn hooks must return false, so no ticket is taken, and no ticket map may exist
        // for the entomophobia id.
        assertFalse(EntoForgeEvents.onLivingSpawned(mob) || EntoForgeEvents.loadCaptain(mob));
        assertNull(level.forcedChunks.get("entomophobia"));
        // A ticket forced directly, as one left from an earlier run, must still be released when
        // the mob leaves.
        ForgeChunkManager.forceChunk(level, "entomophobia", mob, 0, 0, true, true);
        EntoForgeEvents.onEntityLeave(mob, heart(level));
        assertTrue(level.forcedChunks.get("entomophobia").isEmpty());
    }

    @Test
    void hiveStoresOnlyDiscardedSwarmersNotExcluded() throws Exception
    {
        loadConfig("[hive]\nnever_stored = [\"entomophobia:myiatic_sheep\"]");
        ServerLevel level = level();
        HiveHeartEntity hive = heart(level), heart = heart(level);
        MyiaticBase despawned = myiatic(level), dead = myiatic(level), unloaded = myiatic(level), sheep = new MyiaticBase(SHEEP, level);
        // Only despawned should be stored: dead has zero health, unloaded left with its chunk,
        // sheep's type is in never_stored, and heart cannot swarm.
        List<MyiaticBase> leaving = List.of(despawned, dead, unloaded, sheep, heart);
        // All start as DISCARDED, the reason a despawn gives; the next two lines set the
        // exceptions.
        leaving.forEach(mob -> mob.removalReason = Entity.RemovalReason.DISCARDED);
        dead.health = 0;
        unloaded.removalReason = Entity.RemovalReason.UNLOADED_TO_CHUNK;
        leaving.forEach(mob -> EntoForgeEvents.onEntityLeave(mob, hive));
        assertEquals(List.of(despawned), hive.accessData(true).stored);
    }

    @Test
    void everyCommandLiteralNeedsPermissionLevel2()
    {
        LiteralArgumentBuilder<CommandSourceStack> root = EntoForgeEvents.registerCommands();
        // Both the root and its first sub-command must refuse a level 1 source and accept a level
        // 2 one.
        for (LiteralArgumentBuilder<CommandSourceStack> literal : List.of(root, root.children.get(0)))
            assertFalse(literal.getRequirement().test(new CommandSourceStack(1)) || !literal.getRequirement().test(new CommandSourceStack(2)));
    }

    @Test
    void nestTicksOnlyWhileItsMainChamberIsActive()
    {
        // unplaced never gets a level or main chamber, yet it must still tick.
        Nest nest = new Nest(), unplaced = new Nest();
        nest.server = level();
        // This position lies in chunk (2, -1): 40.5 floors to 40 and 40 >> 4 is 2, while -3.2
        // floors to -4 and -4 >> 4 is -1.
        nest.mainChamber = new Nest.Chamber(new Position(40.5, 64, -3.2), null);
        nest.nestTick();
        nest.server.entityTicking.add(ChunkPos.m_45589_(2, -1));
        nest.nestTick();
        // Being entity-ticking alone is not enough: the chunk must also be in entitiesLoaded
        // before the nest ticks.
        assertEquals(0, nest.ticks);
        nest.server.entitiesLoaded.add(ChunkPos.m_45589_(2, -1));
        nest.nestTick();
        unplaced.nestTick();
        assertEquals(2, nest.ticks + unplaced.ticks);
    }

    @Test
    void huntSwarmsOnlyFromActiveNests()
    {
        ServerLevel level = level();
        CreateHuntSwarmsDecision hunt = new CreateHuntSwarmsDecision(heart(level));
        assertFalse(hunt.condition(null));
        // Only once key 0 is in both sets does the heart count as active, so swarms may be made.
        level.entityTicking.add(0);
        level.entitiesLoaded.add(0);
        assertTrue(hunt.condition(null));
    }

    @Test
    void retaliationWavesWaitForTheCooldown() throws Exception
    {
        loadConfig("[hive]\nretaliation_cooldown_ticks = 40");
        ServerLevel level = level();
        RetaliateWithSwarmDecision retaliate = new RetaliateWithSwarmDecision(heart(level));
        // With a 40-tick cooldown, 1000 sends, 1039 is 39 ticks on and waits, 1040 sends, 1079
        // waits and 1080 sends: three waves.
        for (long tick : new long[] { 1000, 1039, 1040, 1079, 1080 })
        {
            level.gameTime = tick;
            retaliate.activate(null);
        }
        assertEquals(3, retaliate.swarmsSent);
        // A zero cooldown lets the next call send at once, even at the same game tick 1080.
        loadConfig("[hive]\nretaliation_cooldown_ticks = 0");
        retaliate.activate(null);
        assertEquals(4, retaliate.swarmsSent);
    }

    @Test
    void removedHeartIsSwappedForTheOneLoadedUnderItsUuid()
    {
        ServerLevel level = level();
        HiveHeartEntity removed = heart(level), live = heart(level);
        // The heart the decisions hold was unloaded; live shares its UUID and is the one in the
        // level.
        removed.removalReason = Entity.RemovalReason.UNLOADED_TO_CHUNK;
        removed.health = 1;
        live.uuid = removed.uuid;
        live.pos = new BlockPos(100, 64, 100);
        level.entities.add(live);
        for (int i = 0; i < 3; i++)
            myiatic(level).pos = live.pos;
        // Both lookups must find the loaded heart by UUID instead of returning the unloaded one.
        assertSame(live, new CreateHuntSwarmsDecision(removed).accessHiveHeart());
        assertSame(live, new Nest.Chamber(null, removed).getHiveHeart());
        // The removed heart is hurt and alone; the live one is whole, with three swarmers.
        assertFalse(new RetaliateWithSwarmDecision(removed).condition(null));
        // With no heart there is nothing to swap, so both give null.
        assertNull(new CreateHuntSwarmsDecision(null).accessHiveHeart());
        assertNull(new Nest.Chamber(null, null).getHiveHeart());
    }

    @Test
    void aHeartKeepsOneBrain()
    {
        // reloaded shares first's UUID, as a heart loaded again would; other has its own.
        HiveHeartEntity client = heart(CLIENT), first = heart(level()), reloaded = heart(level()), other = heart(level());
        reloaded.uuid = first.uuid;
        for (HiveHeartEntity heart : List.of(client, first, reloaded, other))
            heart.constructNervousSystem(null);
        assertNull(client.nervousSystem);
        assertSame(first.nervousSystem, reloaded.nervousSystem);
        assertNotSame(first.nervousSystem, other.nervousSystem);
    }

    @Test
    void loadKeepsEverySavedHiveAndHeartsUseIt()
    {
        UUID kept = UUID.randomUUID(), saved = UUID.randomUUID();
        HiveSaveData.Packet keptPacket = new HiveSaveData.Packet(kept);
        HiveSaveData.packets.add(keptPacket);
        CompoundTag tag = new CompoundTag();
        // Only saved should gain a packet: kept has one already, "nest" is no UUID, and saved's
        // two keys must give one packet, not two.
        tag.m_128405_(kept + "_corpsedew", 1);
        tag.m_128405_(saved + "_corpsedew", 7);
        tag.m_128405_("nest_corpsedew", 3);
        tag.m_128405_(saved + "_swarms", 2);
        int before = HiveSaveData.packets.size();
        HiveSaveData.load(tag);
        assertEquals(before + 1, HiveSaveData.packets.size());
        // The existing packet is kept, not swapped for one read from the tag, which would hold
        // corpsedew 1.
        assertSame(keptPacket, Hives.savedPacket(kept));
        assertEquals(7, Hives.savedPacket(saved).corpsedew);

        HiveHeartEntity heart = heart(level()), client = heart(CLIENT);
        // A server heart with saved's UUID must use the loaded packet; a client heart with the
        // same UUID must not.
        heart.uuid = client.uuid = saved;
        assertSame(Hives.savedPacket(saved), heart.accessData(false));
        assertNotSame(Hives.savedPacket(saved), client.accessData(false));
    }

    @Test
    void generatorsSpareProtectedBlocks()
    {
        // Expected: NEST_IMMUNE blocks, the chest state, bedrock and obsidian are spared; stone
        // may be replaced, and so may a block with bedrock's numbers registered under
        // entomophobia, unless it carries the tag.
        Block stone = new Block(1.5F, 6), tagged = new Block(1.5F, 6), chest = new Block(2.5F, 2.5F), bedrock = new Block(-1, 3e6F),
                obsidian = new Block(50, 1200), hiveWall = new Block(-1, 3e6F), taggedHiveWall = new Block(-1, 3e6F);
        tagged.tags.add(ProtectedBlocks.NEST_IMMUNE);
        taggedHiveWall.tags.add(ProtectedBlocks.NEST_IMMUNE);
        BuiltInRegistries.f_256975_.register(new ResourceLocation("entomophobia", "hive_wall"), hiveWall);
        BuiltInRegistries.f_256975_.register(new ResourceLocation("entomophobia", "tagged_hive_wall"), taggedHiveWall);
        List<BlockState> spared = List.of(new BlockState(tagged, false), new BlockState(chest, true), new BlockState(bedrock, false),
                new BlockState(obsidian, false), new BlockState(taggedHiveWall, false));
        // Covers the base rule and two subclasses, ChamberGenerator included although it overrides
        // the method.
        for (ShapeGenerator generator : List.of(new ShapeGenerator() {}, new ChamberGenerator(), new HollowWeightedCircleLineGenerator()))
        {
            spared.forEach(state -> assertFalse(generator.canThisBeReplaced(state, null)));
            assertTrue(generator.canThisBeReplaced(new BlockState(stone, false), null));
            assertTrue(generator.canThisBeReplaced(new BlockState(hiveWall, true), null));
        }
    }
}
