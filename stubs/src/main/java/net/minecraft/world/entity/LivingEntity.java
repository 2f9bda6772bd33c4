package net.minecraft.world.entity;

/** Stand-in for Minecraft's living entity. */
public class LivingEntity extends Entity {
    public LivingEntity(double width, double height, double eyeHeight) {
        super(width, height, eyeHeight);
    }
}
