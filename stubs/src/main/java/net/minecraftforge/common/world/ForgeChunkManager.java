// Stand-in for Forge's ForgeChunkManager: chunks that mods keep loaded, saved per level, and the callbacks that check them when a level loads.
package net.minecraftforge.common.world;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager
{
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new HashMap<>();

    public interface LoadingValidationCallback
    {
        void validateTickets(ServerLevel level, TicketHelper ticketHelper);
    }

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) { CALLBACKS.put(modId, callback); }

    /** Adds or removes the entity's ticket on the chunk in the level's saved tickets. */
    public static boolean forceChunk(ServerLevel level, String modId, Entity owner, int chunkX, int chunkZ, boolean add, boolean ticking)
    {
        Map<Object, Pair<LongSet, LongSet>> owners = level.forcedChunks.computeIfAbsent(modId, id -> new HashMap<>());
        Pair<LongSet, LongSet> chunks = owners.computeIfAbsent(owner.m_20148_(), id -> Pair.of(new LongOpenHashSet(), new LongOpenHashSet()));
        LongSet set = ticking ? chunks.getSecond() : chunks.getFirst();
        long chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        if (add)
            set.add(chunk);
        else
            set.remove(chunk);
        if (chunks.getFirst().isEmpty() && chunks.getSecond().isEmpty())
            owners.remove(owner.m_20148_());
        return true;
    }

    /** As a level loads: each mod's callback gets the tickets the mod saved in that level. */
    public static void validateForcedChunks(ServerLevel level)
    {
        CALLBACKS.forEach((modId, callback) ->
        {
            Map<Object, Pair<LongSet, LongSet>> saved = level.forcedChunks.get(modId);
            if (saved != null)
                callback.validateTickets(level, new TicketHelper(saved));
        });
    }

    /** Hands out the tickets as loaded; removing tickets changes the level's saved tickets. */
    public static class TicketHelper
    {
        private final Map<Object, Pair<LongSet, LongSet>> saved;

        TicketHelper(Map<Object, Pair<LongSet, LongSet>> saved) { this.saved = saved; }

        public Map<BlockPos, Pair<LongSet, LongSet>> getBlockTickets() { return owned(BlockPos.class); }

        public Map<UUID, Pair<LongSet, LongSet>> getEntityTickets() { return owned(UUID.class); }

        public void removeAllTickets(BlockPos owner) { saved.remove(owner); }

        public void removeAllTickets(UUID owner) { saved.remove(owner); }

        private <K> Map<K, Pair<LongSet, LongSet>> owned(Class<K> type)
        {
            Map<K, Pair<LongSet, LongSet>> owned = new HashMap<>();
            saved.forEach((owner, chunks) -> { if (type.isInstance(owner)) owned.put(type.cast(owner), chunks); });
            return owned;
        }
    }
}
