// Stand-in for Entomophobia's ShapeGenerator: builds shapes in the world, replacing any block.
package mod.pilot.entomophobia.systems.PolyForged.shapes.abstractshapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ShapeGenerator
{
    public boolean canThisBeReplaced(BlockState state, BlockPos pos) { return true; }
}
