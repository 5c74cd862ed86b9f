package com.dorvovo.entomophobiaperformancefix;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mod.pilot.entomophobia.data.worlddata.HiveSaveData;
import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.HiveNervousSystem;

import net.minecraft.server.level.ServerLevel;

/**
 * What the patches keep about Entomophobia's hives: their brains by heart UUID, held by strong
 * references, and lookups of saved hive data and live hearts.
 */
public final class Hives
{
    /**
     * A plain map with strong references. Entries stay until forgetBrains, however long their
     * heart has been gone.
     */
    private static final Map<UUID, HiveNervousSystem> BRAINS = new HashMap<>();

    private Hives() {}

    public static HiveNervousSystem brain(UUID heart)
    {
        // Null when no brain was remembered for this heart.
        return BRAINS.get(heart);
    }

    public static void rememberBrain(UUID heart, HiveNervousSystem brain)
    {
        // Replaces any earlier brain under the same heart.
        BRAINS.put(heart, brain);
    }

    /** Forgets every brain, for when the server stops. */
    static void forgetBrains()
    {
        BRAINS.clear();
    }

    /** The last packet for this hive in the common save data, or null if there is none. */
    public static HiveSaveData.Packet savedPacket(UUID heart)
    {
        HiveSaveData.Packet found = null;
        // Iterates over an array taken from the packets rather than the packets themselves. Every
        // match overwrites the previous one, so the last packet for the heart wins.
        for (Object item : HiveSaveData.packets.toArray())
            if (item instanceof HiveSaveData.Packet p && heart.equals(p.hiveHeart))
                found = p;
        return found;
    }

    /**
     * The heart the level has: when the given heart was removed, the entity its level now holds
     * under the same UUID, if that is a Hive Heart; otherwise the given heart.
     */
    public static HiveHeartEntity current(HiveHeartEntity passed)
    {
        // A removed heart may have been loaded again as a new entity with the same UUID. The live
        // one is returned only if it is still a Hive Heart.
        if (passed.m_213877_() && passed.m_9236_() instanceof ServerLevel level
                && level.m_8791_(passed.m_20148_()) instanceof HiveHeartEntity live)
            return live;
        return passed;
    }
}
