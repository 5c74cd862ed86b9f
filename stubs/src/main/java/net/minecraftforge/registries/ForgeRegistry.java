// Stand-in for Forge's ForgeRegistry: values by id and ids by value; an unknown id gives the default value.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V>
{
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final ResourceLocation defaultKey;

    ForgeRegistry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public void register(ResourceLocation key, V value) { values.put(key, value); }

    public V getValue(ResourceLocation key) { return values.getOrDefault(key, values.get(defaultKey)); }

    public ResourceLocation getKey(V value) { return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
}
