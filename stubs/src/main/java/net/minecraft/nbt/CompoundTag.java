// Stand-in for Minecraft's CompoundTag: named whole numbers, as saved data holds them.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag
{
    private final Map<String, Integer> values = new HashMap<>();

    public Set<String> m_128431_() { return values.keySet(); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public int m_128451_(String key) { return values.getOrDefault(key, 0); }
}
