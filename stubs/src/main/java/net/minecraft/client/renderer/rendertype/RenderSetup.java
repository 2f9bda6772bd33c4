package net.minecraft.client.renderer.rendertype;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's render setup. */
public class RenderSetup {
    private final Map<String, TextureBinding> textures;
    private final TextureTransform textureTransform;
    private final LayeringTransform layeringTransform;

    public RenderSetup(Map<String, TextureBinding> textures, TextureTransform textureTransform, LayeringTransform layeringTransform) {
        this.textures = textures;
        this.textureTransform = textureTransform;
        this.layeringTransform = layeringTransform;
    }

    public record TextureBinding(Identifier location) {
    }
}
