// Stand-in for Minecraft's EntityType: a kind of mob.
package net.minecraft.world.entity;

public class EntityType<T extends Entity>
{
}
