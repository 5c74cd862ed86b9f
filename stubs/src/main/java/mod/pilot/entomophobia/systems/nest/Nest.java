// Stand-in for Entomophobia's Nest: its level, its main chamber, and a tick that counts itself.
package mod.pilot.entomophobia.systems.nest;

import mod.pilot.entomophobia.entity.celestial.HiveHeartEntity;

import net.minecraft.core.Position;
import net.minecraft.server.level.ServerLevel;

public class Nest
{
    public ServerLevel server;
    public Chamber mainChamber;
    public int ticks;

    public void nestTick() { ticks++; }

    public static class Chamber
    {
        private final Position position;
        private HiveHeartEntity hiveHeart;

        public Chamber(Position position, HiveHeartEntity hiveHeart)
        {
            this.position = position;
            this.hiveHeart = hiveHeart;
        }

        public HiveHeartEntity getHiveHeart() { return hiveHeart; }

        public Position getPosition() { return position; }
    }
}
