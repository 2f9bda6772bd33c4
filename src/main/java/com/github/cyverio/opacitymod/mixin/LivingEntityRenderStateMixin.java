/*
 * Adds an opacity field to every living-entity render state, starting fully opaque.
 * ModelFeatureRendererMixin reads it through OpacityRenderState.
 */
package com.github.cyverio.opacitymod.mixin;

import com.github.cyverio.opacitymod.api.OpacityRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements OpacityRenderState {

    @Unique
    private float opacitymod$opacity = 1.0f;

    @Override
    public float opacitymod$getOpacity() {
        return opacitymod$opacity;
    }

    @Override
    public void opacitymod$setOpacity(float opacity) {
        this.opacitymod$opacity = opacity;
    }
}
