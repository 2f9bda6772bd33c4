package net.minecraft.client.renderer.rendertype;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's render type factory. */
public final class RenderTypes {
    /**
     * A new RenderType is built on each call, where the game caches one per texture; two calls
     * here give objects that are not equal.
     */
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return entity("entity_cutout_no_cull", texture, false);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return entity("entity_translucent", texture, true);
    }

    private static RenderType entity(String name, Identifier texture, boolean blending) {
        RenderSetup setup = new RenderSetup(Map.of("Sampler0", new RenderSetup.TextureBinding(texture)),
                TextureTransform.DEFAULT_TEXTURING, LayeringTransform.NO_LAYERING);
        return new RenderType(name + "[" + texture + "]", setup, false, blending);
    }
}
