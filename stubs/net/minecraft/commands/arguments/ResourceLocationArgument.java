// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

/** A namespaced id. */
public final class ResourceLocationArgument implements ArgumentType<ResourceLocation> {

    private ResourceLocationArgument() {}

    /** id */
    public static ResourceLocationArgument m_106984_() {
        return new ResourceLocationArgument();
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Brigadier's unquoted word stops at ':' and '/', while the host reads every character an
        // id allows.
        ResourceLocation id = ResourceLocation.m_135820_(reader.readUnquotedString());
        if (id == null) {
            throw new CommandSyntaxException("Invalid ID", reader.getString(), start);
        }
        return id;
    }

    /** getId */
    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }
}
