/*
 * Drives scrolls through the mixed-in MouseHandler: with the modifier held and the mod on, a
 * scroll steps manualOpacity by 0.05 within 0.25 to 1.0, saves it and shows a label.
 */
package com.github.cyverio.opacitymod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.cyverio.opacitymod.TestClient;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class ScrollTest {
    private static final int MODIFIER = 342;

    @Test
    void scrollWithTheModifierHeldSetsTheOpacityShowsTheLabelAndSaves() throws Exception {
        Minecraft client = TestClient.start("manualOpacity=0.5\nisModEnabled=true\n");
        client.player = new LocalPlayer();
        client.key(MODIFIER, true);

        client.mouseHandler.onScroll(0, 0, 1);
        assertEquals(0.55f, OpacityClient.manualOpacity);
        // The slot staying at 0 shows the scroll never reached the game. Below, 12 × 6 = 72 px
        // wide gives x = (427 − 72) / 2 = 177 and y = 240 − 50 = 190.
        assertEquals(0, client.player.selectedSlot);
        // 12 characters of 6 px, centred on the 427 x 240 screen, 50 px above its bottom.
        assertEquals(List.of(new GuiGraphics.Text("OPACITY: 55%", 177, 190, 0xFFFFFFFF, true)), client.renderGui().texts);
        assertTrue(Files.readString(TestClient.CONFIG).contains("manualOpacity=0.55"));

        // Twenty steps each way overshoot, so the value stops at 1.0 and then at 0.25.
        for (int i = 0; i < 20; i++) client.mouseHandler.onScroll(0, 0, 1);
        assertEquals(1.0f, OpacityClient.manualOpacity);
        for (int i = 0; i < 20; i++) client.mouseHandler.onScroll(0, 0, -1);
        assertEquals(0.25f, OpacityClient.manualOpacity);
        assertEquals(0, client.player.selectedSlot);
    }

    @Test
    void withoutTheModifierOrWithTheModOffTheScrollReachesTheGame() throws Exception {
        Minecraft client = TestClient.start("manualOpacity=0.5\nisModEnabled=true\n");
        client.player = new LocalPlayer();

        client.mouseHandler.onScroll(0, 0, 1);
        // The slot moving off 0 shows the game handled the scroll.
        assertEquals(8, client.player.selectedSlot);

        OpacityClient.isModEnabled = false;
        client.key(MODIFIER, true);
        client.mouseHandler.onScroll(0, 0, -1);
        // Mod off: the held modifier takes nothing, the value stays and no label is drawn.
        assertEquals(0, client.player.selectedSlot);
        assertEquals(0.5f, OpacityClient.manualOpacity);
        assertEquals(List.of(), client.renderGui().texts);
    }

    @Test
    void labelShowsWhileTheModifierIsHeldAndFor2SecondsAfterTheLastScroll() throws Exception {
        Minecraft client = TestClient.start("manualOpacity=0.5\nisModEnabled=true\n");
        client.player = new LocalPlayer();
        client.key(MODIFIER, true);
        client.mouseHandler.onScroll(0, 0, -1);
        client.key(MODIFIER, false);
        // Released, the label still shows because the last scroll was under 2 seconds ago.
        assertEquals(1, client.renderGui().texts.size());

        Thread.sleep(2000);
        assertEquals(List.of(), client.renderGui().texts);
        client.key(MODIFIER, true);
        // Holding the modifier alone brings it back, with no scroll.
        assertEquals(1, client.renderGui().texts.size());
    }
}
