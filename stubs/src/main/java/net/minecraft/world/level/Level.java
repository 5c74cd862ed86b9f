// Stand-in for Minecraft's Level: a dimension, on the client or the server side, and its game time.
package net.minecraft.world.level;

import net.minecraft.resources.*;

public class Level
{
    public long gameTime;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceLocation dimension, boolean clientSide)
    {
        this.dimension = new ResourceKey<>(dimension);
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return clientSide; }

    public long m_46467_() { return gameTime; }
}
