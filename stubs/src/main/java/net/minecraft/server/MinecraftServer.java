// Stand-in for Minecraft's MinecraftServer: its levels and ticks, with Forge's tick events around each tick.
package net.minecraft.server;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer
{
    public final List<ServerLevel> levels = new ArrayList<>();
    public int tickCount;
    private boolean ready;

    public void tick()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        ready = true;
    }

    /** isReady: true once the first tick ran. */
    public boolean m_129920_() { return ready; }

    public int m_129921_() { return tickCount; }

    public Iterable<ServerLevel> m_129785_() { return levels; }
}
