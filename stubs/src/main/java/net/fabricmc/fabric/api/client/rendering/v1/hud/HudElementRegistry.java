package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HUD registry. */
public final class HudElementRegistry {
    public static void addLast(Identifier id, HudElement element) {
        // This stub needs a client to exist already, unlike Fabric's registry, which keeps
        // elements statically.
        Minecraft.getInstance().hudElements.put(id, element);
    }
}
