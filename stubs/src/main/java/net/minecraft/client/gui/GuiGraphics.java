package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GUI drawing context: keeps the text it draws; none with alpha 0. */
public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) texts.add(new Text(text, x, y, color, shadow));
    }
}
