// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** A point in the world. */
public record Vec3(double x, double y, double z) {

    /** atCenterOf */
    public static Vec3 m_82512_(BlockPos pos) {
        return new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }

    public double distanceToSqr(Vec3 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
