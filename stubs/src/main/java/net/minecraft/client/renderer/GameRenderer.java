package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

/** Stand-in for Minecraft's game renderer: holds the main camera. */
public record GameRenderer(Camera mainCamera) {
}
