package net.minecraft.client.renderer.rendertype;

/** Stand-in for Minecraft's render type. */
public class RenderType {
    private final String name;
    private final RenderSetup state;
    private final boolean outline;
    private final boolean blending;

    public RenderType(String name, RenderSetup state, boolean outline, boolean blending) {
        this.name = name;
        this.state = state;
        this.outline = outline;
        this.blending = blending;
    }

    public boolean isOutline() {
        return outline;
    }

    public boolean hasBlending() {
        return blending;
    }

    @Override
    public String toString() {
        return name;
    }
}
