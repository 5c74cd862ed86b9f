// Stand-in for Entomophobia's StimulantPackage: what stirs a hive to a decision.
package mod.pilot.entomophobia.systems.nest.hivenervoussystem.decisions;

public class StimulantPackage
{
}
