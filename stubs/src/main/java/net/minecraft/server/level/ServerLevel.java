// Stand-in for Minecraft's ServerLevel: its loaded entities, the chunks near players, and Forge's saved forced chunks.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;

public class ServerLevel extends Level
{
    public final List<Entity> entities = new ArrayList<>();
    /** Chunks whose entities tick, and chunks whose entities are loaded. */
    public final LongSet entityTicking = new LongOpenHashSet(), entitiesLoaded = new LongOpenHashSet();
    /** Forge's saved forced chunks: mod id, then owner (an entity's UUID or a BlockPos), then (chunks, ticking chunks). */
    public final Map<String, Map<Object, Pair<LongSet, LongSet>>> forcedChunks = new HashMap<>();

    public ServerLevel(ResourceLocation dimension) { super(dimension, false); }

    public Entity m_8791_(UUID id) { return entities.stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null); }

    public Iterable<Entity> m_8583_() { return entities; }

    public boolean m_143340_(BlockPos pos) { return entityTicking.contains(ChunkPos.m_151388_(pos)); }

    public boolean m_143319_(long chunk) { return entitiesLoaded.contains(chunk); }
}
