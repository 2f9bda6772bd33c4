package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's game window: only its GUI-scaled size. */
public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
