/*
 * Checks what starting the client leaves behind: two key mappings, one tick handler, one HUD
 * element, the mixed-in render state, the datagen pack, and how the config is parsed and clamped.
 */
package com.github.cyverio.opacitymod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.github.cyverio.opacitymod.TestClient;
import com.github.cyverio.opacitymod.api.OpacityRenderState;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class OpacityClientStartTest {

    @Test
    void startRegistersKeysTickHandlerAndHudAndAppliesMixins() throws Exception {
        Minecraft client = TestClient.start("");

        // Categories are records, so one registered here with the same id equals the mod's.
        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("opacitymod", "general"));
        // Order matters: the opacity key is registered before the toggle key.
        assertEquals(List.of(OpacityClient.opacityKey, OpacityClient.modToggleKey), client.options.keyMappings);
        assertEquals("key.opacitymod.modifier", OpacityClient.opacityKey.name);
        // The same code ScrollTest holds as the modifier.
        assertEquals(342, OpacityClient.opacityKey.key);
        assertEquals(category, OpacityClient.opacityKey.category);
        assertEquals("key.opacitymod.toggle_mod", OpacityClient.modToggleKey.name);
        // The toggle is unbound by default, which is why TickTest binds it itself.
        assertEquals(InputConstants.UNKNOWN.getValue(), OpacityClient.modToggleKey.key);
        assertEquals(category, OpacityClient.modToggleKey.category);
        assertEquals(1, client.endTickHandlers.size());
        assertEquals(Set.of(Identifier.fromNamespaceAndPath("opacitymod", "opacity_overlay")), client.hudElements.keySet());

        // Declared as Object so the compiler allows the check; the interface exists only once
        // mixins are applied, and an untouched state reports full opacity.
        Object state = new LivingEntityRenderState();
        assertEquals(1.0f, assertInstanceOf(OpacityRenderState.class, state).opacitymod$getOpacity());
    }

    @Test
    void dataGenerationEntrypointCreatesItsPack() {
        assertEquals(1, Main.dataGenerator(Path.of("target", "datagen")).packs.size());
    }

    @Test
    void configIsReadClampedAndKeepsTheFlagsOnABadNumber() throws Exception {
        TestClient.start("manualOpacity=0.1\nisModEnabled=false\nisAutoOpacityEnabled=false\n");
        // 0.1 is raised to the 0.25 floor.
        assertEquals(0.25f, OpacityClient.manualOpacity);
        assertFalse(OpacityClient.isModEnabled);
        assertFalse(OpacityClient.isAutoOpacityEnabled);

        // OpacityClient's fields are static, so this second start begins from the first one's
        // values; with an unreadable number none of the three changes, not even the flags listed
        // after it.
        TestClient.start("manualOpacity=abc\nisModEnabled=true\nisAutoOpacityEnabled=true\n");
        assertEquals(0.25f, OpacityClient.manualOpacity);
        assertFalse(OpacityClient.isModEnabled);
        assertFalse(OpacityClient.isAutoOpacityEnabled);
    }
}
