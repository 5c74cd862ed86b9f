// Stand-in for Entomophobia's Decision: something a hive's brain may do, for its heart.
package mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;

import net.minecraft.server.level.ServerLevel;

public abstract class Decision
{
    protected HiveHeartEntity hh;

    protected Decision(HiveHeartEntity hh) { this.hh = hh; }

    public HiveHeartEntity accessHiveHeart() { return hh; }

    public ServerLevel server() { return hh != null && hh.m_9236_() instanceof ServerLevel level ? level : null; }
}
