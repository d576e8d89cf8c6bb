// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** What a game test acts through: its level, its structure's origin, assertions and the success call. */
public class GameTestHelper {

    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /** getLevel */
    public ServerLevel m_177100_() {
        return level;
    }

    /** absolutePos: a position in the test structure, in the level */
    public BlockPos m_177449_(BlockPos relative) {
        return origin.offset(relative);
    }

    /** assertTrue */
    public void m_246336_(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /** assertFalse */
    public void m_277053_(boolean condition, String message) {
        m_246336_(!condition, message);
    }

    /** fail */
    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    /** succeed */
    public void m_177412_() {
        succeeded = true;
    }

    public boolean succeeded() {
        return succeeded;
    }
}
