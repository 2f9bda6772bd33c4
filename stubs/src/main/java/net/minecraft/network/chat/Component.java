package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat component: plain text only. */
public record Component(String getString) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
