// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A mod's config of one type, read from {@code <modid>-<type>.toml}. */
public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {

    /** Where a config lives: SERVER configs are read per world, from serverconfig/. */
    public enum Type {
        SERVER
    }

    public String fileName() {
        return modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
    }
}
