package net.minecraft.client.gui;

/** Stand-in for Minecraft's font: a fixed 6 px advance per character. */
public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
