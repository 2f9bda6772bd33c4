package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GUI drawing context: keeps the text it is given. */
public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow));
    }
}
