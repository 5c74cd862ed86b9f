package com.dorvovo.entomophobiaperformancefix;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Decides which blocks nest defences leave alone. */
public final class ProtectedBlocks
{
    /** Blocks that are always spared, listed in the block tag of this mod named nest_immune. */
    public static final TagKey<Block> NEST_IMMUNE = TagKey.m_203882_(
            Registries.f_256747_,
            new ResourceLocation(EntomophobiaPerformanceFix.MODID, "nest_immune"));

    /** Obsidian's blast resistance. */
    private static final float OBSIDIAN_RESISTANCE = 1200;

    /**
     * Filled lazily and never rebuilt. If two threads build it at once they produce the same
     * array.
     */
    private static volatile Block[] entomophobiaBlocks;

    private ProtectedBlocks() {}

    /**
     * Whether a block is spared: tagged blocks always, and blocks with a block entity, unbreakable
     * ones or ones at least as blast resistant as obsidian unless they are Entomophobia's own.
     */
    public static boolean spares(BlockState state)
    {
        // Checked first, so tagged blocks are spared even when they are Entomophobia's own.
        if (state.m_204336_(NEST_IMMUNE))
            return true;
        Block block = state.m_60734_();

        // Ordinary breakable blocks without a block entity below obsidian's resistance are not spared.
        if (!state.m_155947_() && block.m_155943_() >= 0F && block.m_7325_() < OBSIDIAN_RESISTANCE)
            return false;

        // The rest is spared unless it belongs to Entomophobia.
        return !isEntomophobiaBlock(block);
    }

    private static boolean isEntomophobiaBlock(Block block)
    {
        // Read once, so the null check and the loop use the same array.
        Block[] blocks = entomophobiaBlocks;
        // Because the cache is never rebuilt, the first call must come after all blocks are
        // registered.
        if (blocks == null)
        {
            // Collected from the block registry on first use and cached.
            blocks = BuiltInRegistries.f_256975_.m_6579_().stream()
                    .filter(entry -> entry.getKey().m_135782_().m_135827_().equals(EntomophobiaPerformanceFix.ENTOMOPHOBIA))
                    .map(Map.Entry::getValue)
                    .toArray(Block[]::new);
            entomophobiaBlocks = blocks;
        }
        // Blocks are single registered instances, so identity comparison is enough.
        for (Block own : blocks)
            if (own == block)
                return true;
        return false;
    }
}
