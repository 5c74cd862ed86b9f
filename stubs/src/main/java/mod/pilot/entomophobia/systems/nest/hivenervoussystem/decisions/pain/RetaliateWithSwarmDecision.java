// Stand-in for Entomophobia's RetaliateWithSwarmDecision: a hurt heart sends a swarm on every hit.
package mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.pain;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class RetaliateWithSwarmDecision extends Decision
{
    public int swarmsSent;
    private HiveHeartEntity hh;

    public RetaliateWithSwarmDecision(HiveHeartEntity hh)
    {
        super(hh);
        this.hh = hh;
    }

    /** The heart is under a fifth of its health, or has fewer than 3 swarmers in its chunk. */
    public boolean condition(StimulantPackage stimulus)
    {
        int swarmers = 0;
        long chunk = ChunkPos.m_151388_(hh.m_20183_());
        for (Entity entity : ((ServerLevel) hh.m_9236_()).m_8583_())
            if (entity instanceof MyiaticBase mob && mob.canSwarm() && ChunkPos.m_151388_(mob.m_20183_()) == chunk)
                swarmers++;
        return hh.health < hh.maxHealth / 5 || swarmers < 3;
    }

    /** Sends one swarm. */
    public void activate(StimulantPackage stimulus) { swarmsSent++; }
}
