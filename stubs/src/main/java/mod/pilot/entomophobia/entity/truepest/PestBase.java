// Stand-in for Entomophobia's PestBase: a true pest.
package mod.pilot.entomophobia.entity.truepest;

import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PestBase extends MyiaticBase
{
    public PestBase(EntityType<? extends PestBase> type, Level level) { super(type, level); }
}
