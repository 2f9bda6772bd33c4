/*
 * Exposes three private fields of RenderSetup to ModelFeatureRendererMixin: its texture map, its
 * texture transform and its layering transform. That mixin checks them to decide whether a render
 * type is a single plain texture it can rebuild as translucent.
 */
package com.github.cyverio.opacitymod.mixin;

import java.util.Map;

import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.TextureTransform;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderSetup.class)
public interface RenderSetupAccessor {
    /**
     * The map is keyed by sampler name. Its values are cast to TextureBindingAccessor.
     */
    @Accessor("textures")
    Map<String, ?> opacitymod$getTextures();

    @Accessor("textureTransform")
    TextureTransform opacitymod$getTextureTransform();

    @Accessor("layeringTransform")
    LayeringTransform opacitymod$getLayeringTransform();
}
