// Stand-in for Brigadier's LiteralArgumentBuilder: who may run a command literal, and its sub-commands.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S>
{
    public final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;

    /**
     * The name is dropped in this stub; Brigadier's builder keeps it as the literal.
     */
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(); }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement)
    {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child)
    {
        children.add(child);
        return this;
    }

    public Predicate<S> getRequirement() { return requirement; }
}
