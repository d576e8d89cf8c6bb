// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

/** Suggestion helpers. */
public interface SharedSuggestionProvider {

    /** suggestResource: the ids that start with what was typed, or whose path does when no namespace was typed */
    static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        for (ResourceLocation id : ids) {
            if (id.toString().startsWith(typed) || (!typed.contains(":") && id.m_135815_().startsWith(typed))) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
