// Stand-in for Minecraft's Position: a point in the world.
package net.minecraft.core;

public record Position(double x, double y, double z)
{
}
