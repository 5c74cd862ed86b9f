// Stand-in for Minecraft's Block: its destroy time, blast resistance and the tags it is in.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.tags.TagKey;

public class Block
{
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final float destroyTime, explosionResistance;

    public Block(float destroyTime, float explosionResistance)
    {
        this.destroyTime = destroyTime;
        this.explosionResistance = explosionResistance;
    }

    /** Destroy time; -1 is unbreakable. */
    public float m_155943_() { return destroyTime; }

    public float m_7325_() { return explosionResistance; }
}
