/*
 * Reads the private RenderSetup held by a RenderType, so RenderSetupAccessor can inspect its
 * texture settings.
 */
package com.github.cyverio.opacitymod.mixin;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderType.class)
public interface RenderTypeAccessor {
    @Accessor("state")
    RenderSetup opacitymod$getState();
}
