package net.minecraft.client.renderer.rendertype;

/** Stand-in for Minecraft's texture transform of a render setup. */
public enum TextureTransform {
    DEFAULT_TEXTURING,
    GLINT_TEXTURING
}
