// Stand-in for Minecraft's ChunkPos: a chunk's coordinates packed into a long.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos
{
    public static long m_45589_(int chunkX, int chunkZ) { return chunkX & 0xFFFFFFFFL | (chunkZ & 0xFFFFFFFFL) << 32; }

    public static long m_151388_(BlockPos pos) { return m_45589_(pos.x() >> 4, pos.z() >> 4); }
}
