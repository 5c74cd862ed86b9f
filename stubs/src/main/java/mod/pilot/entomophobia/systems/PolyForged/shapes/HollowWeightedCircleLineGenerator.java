// Stand-in for Entomophobia's HollowWeightedCircleLineGenerator: a shape generator with its own replacement rule.
package mod.pilot.entomophobia.systems.PolyForged.shapes;

import mod.pilot.entomophobia.systems.PolyForged.shapes.abstractshapes.ShapeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class HollowWeightedCircleLineGenerator extends ShapeGenerator
{
    @Override
    public boolean canThisBeReplaced(BlockState state, BlockPos pos) { return true; }
}
