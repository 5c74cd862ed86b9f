// Stand-in for Minecraft's Registry: values under their keys, in the order registered.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T>
{
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();

    public T register(ResourceLocation id, T value)
    {
        entries.put(new ResourceKey<>(id), value);
        return value;
    }

    public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() { return entries.entrySet(); }
}
