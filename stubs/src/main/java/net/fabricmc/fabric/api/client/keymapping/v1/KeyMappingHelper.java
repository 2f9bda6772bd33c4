/*
 * Adds each mapping at once with no duplicate check, unlike Fabric API, which throws on a repeat.
 */
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's key mapping registration. */
public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        Minecraft.getInstance().options.keyMappings.add(mapping);
        return mapping;
    }
}
