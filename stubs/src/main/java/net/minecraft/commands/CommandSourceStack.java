// Stand-in for Minecraft's CommandSourceStack: who runs a command, with a permission level.
package net.minecraft.commands;

public class CommandSourceStack
{
    private final int permission;

    public CommandSourceStack(int permission) { this.permission = permission; }

    public boolean m_6761_(int level) { return permission >= level; }
}
