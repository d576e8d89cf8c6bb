// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.gametest.framework;

/** A failed game test assertion. */
public class GameTestAssertException extends RuntimeException {

    public GameTestAssertException(String message) {
        super(message);
    }
}
