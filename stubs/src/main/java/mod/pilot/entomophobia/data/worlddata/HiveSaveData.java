// Stand-in for Entomophobia's HiveSaveData: the hives' saved packets.
package mod.pilot.entomophobia.data.worlddata;

import java.util.*;

import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.nbt.CompoundTag;

public class HiveSaveData
{
    public static final List<Packet> packets = new ArrayList<>();

    public static HiveSaveData load(CompoundTag tag) { return new HiveSaveData(); }

    /** One hive: its heart, its corpsedew and the mobs stored in it. */
    public static class Packet
    {
        public final UUID hiveHeart;
        public final List<MyiaticBase> stored = new ArrayList<>();
        public int corpsedew;

        public Packet(UUID hiveHeart) { this.hiveHeart = hiveHeart; }

        /** Reads this hive's entry into a new packet, kept in packets. */
        public static Packet unpack(CompoundTag tag, UUID hiveHeart)
        {
            Packet packet = new Packet(hiveHeart);
            packet.corpsedew = tag.m_128451_(hiveHeart + "_corpsedew");
            packets.add(packet);
            return packet;
        }
    }
}
