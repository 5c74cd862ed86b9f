// Stand-in for Entomophobia's MyiaticBase: a myiatic, which can join swarms.
package mod.pilot.entomophobia.entity.myiatic;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class MyiaticBase extends LivingEntity
{
    public MyiaticBase(EntityType<? extends MyiaticBase> type, Level level) { super(type, level); }

    public boolean canSwarm() { return true; }
}
