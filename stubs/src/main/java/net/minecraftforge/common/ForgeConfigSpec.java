// Stand-in for Forge's ForgeConfigSpec: the values a mod defines, read from a TOML file and checked.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads every value from the file: a missing one takes its default, and one that fails its check is dropped or defaulted. */
    public void load(Path file) throws IOException
    {
        Config toml = new TomlParser().parse(Files.readString(file));
        for (ConfigValue<?> value : values)
            value.read(toml);
    }

    public static class ConfigValue<T>
    {
        private final List<String> path;
        private final Function<Object, T> check;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> check)
        {
            path = new ArrayList<>(builder.path);
            path.add(name);
            value = defaultValue;
            this.check = check;
            builder.values.add(this);
        }

        void read(Config toml) { value = check.apply(toml.get(path)); }

        public T get() { return value; }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        IntValue(Builder builder, String name, int defaultValue, Function<Object, Integer> check) { super(builder, name, defaultValue, check); }
    }

    public static class Builder
    {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name)
        {
            path.add(name);
            return this;
        }

        public Builder pop()
        {
            path.remove(path.size() - 1);
            return this;
        }

        /** Forge writes these lines above the next value in the file; this stand-in writes no file. */
        public Builder comment(String... lines) { return this; }

        /** A list whose entries that fail the validator are dropped; anything but a list gives the default. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator)
        {
            @SuppressWarnings("unchecked")
            Function<Object, List<? extends T>> check = read -> read instanceof List<?> list
                    ? (List<T>) list.stream().filter(elementValidator).toList() : defaultValue;
            return new ConfigValue<>(this, name, defaultValue, check);
        }

        /** A whole number; one outside the range, or anything else, gives the default. */
        public IntValue defineInRange(String name, int defaultValue, int min, int max)
        {
            return new IntValue(this, name, defaultValue, read -> read instanceof Number number
                    && number.longValue() >= min && number.longValue() <= max ? number.intValue() : defaultValue);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }
}
