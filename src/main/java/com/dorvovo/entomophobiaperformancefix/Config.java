/*
 * Builds a Forge config spec with a "hive" section that holds a list of mob ids a Hive never
 * stores and a retaliation cooldown in ticks. It copies both into volatile fields that the static
 * getters read. The load and reload listeners refresh those fields only for this spec's events, so
 * until the first load the getters return an empty set and 100. Ids that don't resolve to a
 * registered entity type are logged and skipped.
 */
package com.dorvovo.entomophobiaperformancefix;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** File-backed knobs for the things Entomophobia hardcodes. */
public final class Config
{
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> NEVER_STORED;
    private static final ForgeConfigSpec.IntValue RETALIATION_COOLDOWN;

    /**
     * Never mutated: refresh swaps in a whole immutable set, so a reader on another thread sees
     * either the old set or the new one.
     */
    private static volatile Set<EntityType<?>> neverStored = Set.of();
    private static volatile int retaliationCooldown = 100;

    static
    {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("hive");
        // The validator only checks that each string parses as a resource location; whether such a
        // mob exists is checked later in refresh.
        NEVER_STORED = builder.comment(
                "Mobs a Hive never takes into its storage when they despawn, so its swarms never bring them back.",
                "The Hive Heart and the Celestial Carrion are never stored anyway (they can't join swarms).",
                "Example: [\"entomophobia:myiatic_cow\"]")
                .defineListAllowEmpty("never_stored", List.of(),
                        obj -> obj instanceof String s && ResourceLocation.m_135820_(s) != null);
        RETALIATION_COOLDOWN = builder.comment(
                "Ticks between two swarms a hurt Hive Heart sends out (20 ticks = 1 second).",
                "Entomophobia sends one on every hit while the Heart is under a fifth of its health or has fewer than 3 swarmers near it.",
                "0 = no cooldown, like Entomophobia without this patch.")
                .defineInRange("retaliation_cooldown_ticks", 100, 0, 72_000);
        builder.pop();
        SPEC = builder.build();
    }

    private Config() {}

    /** Whether a Hive is set never to take in mobs of this type. */
    public static boolean isNeverStored(EntityType<?> type)
    {
        return neverStored.contains(type);
    }

    /** Minimum ticks between two swarms a hurt Hive Heart sends out (0 = no cooldown). */
    public static int retaliationCooldown()
    {
        return retaliationCooldown;
    }

    static void onLoad(ModConfigEvent.Loading event)
    {
        // Other mods' configs fire the same events, so comparing the spec by identity skips them.
        if (event.getConfig().getSpec() == SPEC)
            refresh();
    }

    static void onReload(ModConfigEvent.Reloading event)
    {
        if (event.getConfig().getSpec() == SPEC)
            refresh();
    }

    private static void refresh()
    {
        Set<EntityType<?>> types = new HashSet<>();
        for (String id : NEVER_STORED.get())
        {
            ResourceLocation key = ResourceLocation.m_135820_(id);
            EntityType<?> type = key == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(key);
            // The registry's key for the type must equal the id, so an id the registry answers
            // with some other type is rejected rather than stored.
            if (type == null || !key.equals(ForgeRegistries.ENTITY_TYPES.getKey(type)))
                EntomophobiaPerformanceFix.LOGGER.warn("Unknown mob in never_stored, ignored: {}", id);
            else
                types.add(type);
        }
        // Published in one write as an immutable copy.
        neverStored = Set.copyOf(types);
        retaliationCooldown = RETALIATION_COOLDOWN.get();
    }
}
