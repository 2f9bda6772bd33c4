package com.github.cyverio.opacitymod.mixin;

import com.github.cyverio.opacitymod.client.OpacityClient;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands each vertical scroll to the manual-opacity control first; a scroll it takes never reaches
 * the game.
 */
@Mixin(MouseHandler.class)
public class MouseHandlerMixin {

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void opacitymod$handleScroll(long window, double xOffset, double yOffset, CallbackInfo ci) {
        if (OpacityClient.handleScroll(yOffset)) ci.cancel();
    }
}
