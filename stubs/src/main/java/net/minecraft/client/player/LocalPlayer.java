package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's client player: keeps its overlay message and hotbar slot. */
public class LocalPlayer extends LivingEntity {
    public Component overlayMessage;
    public int selectedSlot;

    public LocalPlayer() {
        super(0.6, 1.8, 1.62);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }
}
