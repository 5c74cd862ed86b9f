// Stand-in for Entomophobia's CreateHuntSwarmsDecision: a living heart sends out hunt swarms.
package mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.idle;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions.*;

public class CreateHuntSwarmsDecision extends Decision
{
    public CreateHuntSwarmsDecision(HiveHeartEntity hh) { super(hh); }

    public boolean condition(StimulantPackage stimulus) { return accessHiveHeart() != null && !accessHiveHeart().m_21224_(); }
}
