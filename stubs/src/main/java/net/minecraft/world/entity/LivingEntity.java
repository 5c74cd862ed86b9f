// Stand-in for Minecraft's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity
{
    public float health = 20, maxHealth = 20;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    /** isDeadOrDying. */
    public boolean m_21224_() { return health <= 0; }
}
