package net.minecraft.client.renderer.rendertype;

/** Stand-in for Minecraft's layering transform of a render setup. */
public enum LayeringTransform {
    NO_LAYERING,
    VIEW_OFFSET_Z_LAYERING
}
