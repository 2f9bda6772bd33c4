package net.minecraft.client;

/** Stand-in for Minecraft's mouse handler. */
public class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host side: the game's own use of a scroll, up selecting the slot to the left. */
    public void onScroll(long window, double xOffset, double yOffset) {
        if (minecraft.player != null) {
            minecraft.player.selectedSlot = Math.floorMod(minecraft.player.selectedSlot - (int) Math.signum(yOffset), 9);
        }
    }
}
