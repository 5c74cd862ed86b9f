// Stand-in for Minecraft's Entity: its type, level, UUID, position and removal reason.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity
{
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK }

    public UUID uuid = UUID.randomUUID();
    public BlockPos pos = new BlockPos(0, 64, 0);
    /** Null while the entity is in the world. */
    public RemovalReason removalReason;
    private final EntityType<?> type;
    private final Level level;

    public Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
    }

    public boolean m_213877_() { return removalReason != null; }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public BlockPos m_20183_() { return pos; }

    public RemovalReason m_146911_() { return removalReason; }

    public EntityType<?> m_6095_() { return type; }
}
