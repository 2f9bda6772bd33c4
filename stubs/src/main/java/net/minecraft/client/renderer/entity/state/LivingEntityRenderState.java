package net.minecraft.client.renderer.entity.state;

/** Stand-in for Minecraft's render state of a living entity. */
public class LivingEntityRenderState {
}
