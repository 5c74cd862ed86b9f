// Stand-in for Forge's ServerStoppedEvent: the server has stopped.
package net.minecraftforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event
{
}
