package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's entity. */
public class Entity {
    private final double width;
    private final double height;
    private final double eyeHeight;
    private Vec3 position = Vec3.ZERO;
    private Vec3 look = new Vec3(0, 0, 1);
    private Entity vehicle;

    public Entity(double width, double height, double eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Host side: points the entity's view along the given direction. */
    public void lookAlong(Vec3 direction) {
        look = direction.normalize();
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public AABB getBoundingBox() {
        double half = width / 2;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + height, position.z + half);
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, eyeHeight, 0));
    }

    /**
     * partialTick is ignored and the direction last set by lookAlong is returned, +Z at first; the
     * game works it out from the entity's pitch and yaw.
     */
    public Vec3 getViewVector(float partialTick) {
        return look;
    }
}
