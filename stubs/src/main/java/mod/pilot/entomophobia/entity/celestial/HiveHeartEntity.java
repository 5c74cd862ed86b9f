// Stand-in for Entomophobia's HiveHeartEntity: a hive's heart, with its brain and its saved packet.
package mod.pilot.entomophobia.entity.celestial;

import mod.pilot.entomophobia.data.worlddata.HiveSaveData;
import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;
import mod.pilot.entomophobia.systems.nest.Nest;
import mod.pilot.entomophobia.systems.nest.hivenervoussystem.HiveNervousSystem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HiveHeartEntity extends MyiaticBase
{
    public HiveNervousSystem nervousSystem;
    private HiveSaveData.Packet data;

    public HiveHeartEntity(EntityType<? extends HiveHeartEntity> type, Level level) { super(type, level); }

    @Override
    public boolean canSwarm() { return false; }

    public void constructNervousSystem(Nest nest) { nervousSystem = new HiveNervousSystem(m_20148_()); }

    public HiveSaveData.Packet accessData(boolean quiet)
    {
        if (data == null)
            data = new HiveSaveData.Packet(m_20148_());
        return data;
    }
}
