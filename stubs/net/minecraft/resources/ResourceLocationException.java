// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.resources;

/** Thrown for a malformed id. */
public class ResourceLocationException extends RuntimeException {

    public ResourceLocationException(String message) {
        super(message);
    }
}
