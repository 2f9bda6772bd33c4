package com.github.cyverio.opacitymod.mixin;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the texture location of a RenderSetup texture binding, the values of its textures map.
 */
@Mixin(RenderSetup.TextureBinding.class)
public interface TextureBindingAccessor {
    @Accessor("location")
    Identifier opacitymod$getLocation();
}
