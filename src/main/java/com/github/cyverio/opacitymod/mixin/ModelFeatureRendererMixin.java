/*
 * Makes models drawn through ModelFeatureRenderer.prepareModel partly see-through when the
 * submitted state carries an opacity below 1. One redirect swaps an opaque render type for an
 * entity-translucent one bound to the same texture, and the other scales the alpha byte of the
 * tint colour. Both read the opacity from the submit's state, and states that do not implement
 * OpacityRenderState count as opaque. Render types that cannot be rebuilt from a single plain
 * texture keep their original type, though their tint alpha is still scaled.
 */
package com.github.cyverio.opacitymod.mixin;

import com.github.cyverio.opacitymod.api.OpacityRenderState;

import java.util.Map;

import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.rendertype.TextureTransform;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ModelFeatureRenderer.class)
public class ModelFeatureRendererMixin {

    /**
     * Key under which the single texture binding is looked up in the render setup's texture map.
     */
    private static final String OPACITYMOD_TEXTURE_SAMPLER = "Sampler0";

    @Redirect(method = "prepareModel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/feature/ModelFeatureRenderer$Submit;renderType()Lnet/minecraft/client/renderer/rendertype/RenderType;"))
    private RenderType opacitymod$translucentRenderType(ModelFeatureRenderer.Submit<?> submit) {
        RenderType original = submit.renderType();
        float opacity = opacitymod$getOpacity(submit.state());

        // Fast path for opaque entities
        if (opacity >= 1.0f) return original;

        // Leave outline and already blended render types untouched
        if (original == null || original.isOutline() || original.hasBlending()) {
            return original;
        }

        Identifier texture = opacitymod$getOriginalTexture(original);
        if (texture == null) {
            return original;
        }

        return RenderTypes.entityTranslucent(texture);
    }

    @Redirect(method = "prepareModel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/feature/ModelFeatureRenderer$Submit;tintedColor()I"))
    private int opacitymod$applyOpacityToTint(ModelFeatureRenderer.Submit<?> submit) {
        int tint = submit.tintedColor();
        float opacity = opacitymod$getOpacity(submit.state());

        if (opacity >= 1.0f) return tint;

        // An alpha byte of 0 is treated as 255 so the scaling still gives a visible result; e.g.
        // tint 0x00FFFFFF at opacity 0.5 becomes 0x80FFFFFF.
        int baseAlpha = tint >>> 24 & 0xFF;
        if (baseAlpha == 0) baseAlpha = 0xFF;

        int alpha = Math.round(baseAlpha * opacity);
        return (alpha << 24) | (tint & 0xFFFFFF);
    }

    private static Identifier opacitymod$getOriginalTexture(RenderType renderType) {
        try {
            RenderSetupAccessor setupAccessor = (RenderSetupAccessor) ((RenderTypeAccessor) renderType).opacitymod$getState();
            // Only default texturing and no layering qualify, since the translucent type is
            // rebuilt from the texture alone and would drop any other setup.
            if (setupAccessor.opacitymod$getTextureTransform() != TextureTransform.DEFAULT_TEXTURING) return null;
            if (setupAccessor.opacitymod$getLayeringTransform() != LayeringTransform.NO_LAYERING) return null;

            Map<String, ?> textures = setupAccessor.opacitymod$getTextures();
            // Exactly one texture binding is required, so multi-texture types stay unchanged.
            if (textures == null || textures.size() != 1) return null;

            Object binding = textures.get(OPACITYMOD_TEXTURE_SAMPLER);
            return binding == null ? null : ((TextureBindingAccessor) binding).opacitymod$getLocation();
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static float opacitymod$getOpacity(Object state) {
        // The fallback of 1.0 makes both redirects return the original values unchanged.
        return state instanceof OpacityRenderState renderState ? renderState.opacitymod$getOpacity() : 1.0f;
    }
}
