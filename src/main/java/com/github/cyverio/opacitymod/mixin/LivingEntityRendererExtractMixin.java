/*
 * Runs after vanilla fills each living entity's state, so the opacity travels with the state into
 * drawing, which no longer sees the entity.
 */
package com.github.cyverio.opacitymod.mixin;

import com.github.cyverio.opacitymod.api.OpacityRenderState;
import com.github.cyverio.opacitymod.client.OpacityClient;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts each living entity's opacity on its render state, where ModelFeatureRendererMixin reads it.
 */
@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererExtractMixin {

    /**
     * The cast relies on the state implementing OpacityRenderState at run time, as
     * OpacityClientStartTest asserts; each call here also steps the easing for the player and its
     * vehicle (see EntityFadeTest).
     */
    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void opacitymod$setOpacity(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        ((OpacityRenderState) state).opacitymod$setOpacity(OpacityClient.getOpacityForEntity(entity));
    }
}
