// Stand-in for Entomophobia's HiveNervousSystem: a hive's brain, built for one heart.
package mod.pilot.entomophobia.systems.nest.hivenervoussystem;

import java.util.UUID;

public class HiveNervousSystem
{
    public final UUID hiveHeartUUID;

    public HiveNervousSystem(UUID hiveHeartUUID) { this.hiveHeartUUID = hiveHeartUUID; }
}
