package net.minecraft.world.phys;

import java.util.Optional;

/** Stand-in for Minecraft's axis-aligned bounding box. */
public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    /**
     * The corners are kept as given, so swapped minimum and maximum values give an inverted box;
     * the game's constructor sorts each pair with Math.min and Math.max.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    /** Where the segment enters the box; empty if it starts inside or misses. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        double enter = 0;
        double exit = 1;
        boolean entered = false;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            double near = Math.min(t1, t2);
            if (near > enter) {
                enter = near;
                entered = true;
            }
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return entered && enter <= exit ? Optional.of(from.add(to.subtract(from).scale(enter))) : Optional.empty();
    }
}
