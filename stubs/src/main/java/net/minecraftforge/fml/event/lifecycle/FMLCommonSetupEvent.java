// Stand-in for Forge's FMLCommonSetupEvent: collects the work a mod queues for after setup.
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event
{
    public final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable work) { this.work.add(work); }
}
