package net.minecraft.client;

/** Stand-in for Minecraft's mouse handler: the game's own use of a scroll moves the hotbar selection. */
public class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host side: the mouse wheel turned; up selects the slot to the left, wrapping round the 9 slots. */
    public void onScroll(long window, double xOffset, double yOffset) {
        if (minecraft.player != null) {
            minecraft.player.selectedSlot = Math.floorMod(minecraft.player.selectedSlot - (int) Math.signum(yOffset), 9);
        }
    }
}
