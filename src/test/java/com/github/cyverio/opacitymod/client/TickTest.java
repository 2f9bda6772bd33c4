/*
 * Checks the end-tick handler. The toggle key flips and saves isModEnabled and shows a coloured
 * overlay. Each tick recomputes autoOpacity from camera distance or view angle, giving 1.0 when
 * the fade is off or there is no player.
 */
package com.github.cyverio.opacitymod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.cyverio.opacitymod.TestClient;

import java.nio.file.Files;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TickTest {

    @Test
    void toggleKeyFlipsAndSavesTheModWithAnOverlayAndTwoPressesInOneTickCancelOut() throws Exception {
        Minecraft client = TestClient.start("isModEnabled=true\n");
        client.player = new LocalPlayer();
        // The toggle is unbound by default; binding the mapping to 79 lets client.key reach it.
        OpacityClient.modToggleKey.key = 79;

        press(client, 1);
        assertEquals("§c[OpacityMod] Disabled", client.player.overlayMessage.getString());
        assertTrue(Files.readString(TestClient.CONFIG).contains("isModEnabled=false"));
        press(client, 1);
        assertEquals("§a[OpacityMod] Enabled", client.player.overlayMessage.getString());
        // Both clicks are handled in one tick and cancel out, leaving the mod on.
        press(client, 2);
        assertTrue(OpacityClient.isModEnabled);
    }

    private static void press(Minecraft client, int times) {
        for (int i = 0; i < times; i++) {
            // Releasing after each press matters: KeyMapping here queues a click only when the key
            // goes from up to down.
            client.key(79, true);
            client.key(79, false);
        }
        client.tick();
    }

    @Test
    void autoFadeFollowsTheCameraOnFootAndInThirdPersonAndTheViewInFirstPerson() throws Exception {
        // The config is empty, yet the fade works, so the mod and auto opacity are on by default.
        Minecraft client = TestClient.start("");
        client.player = new LocalPlayer();
        assertEquals(0.25f, fade(client, 0, 0));
        assertEquals(0.3671875f, fade(client, 0, 0.625));
        assertEquals(1.0f, fade(client, 0, 2.5));
        client.player.startRiding(new LivingEntity(1.4, 1.6, 1.52));
        client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        assertEquals(0.3671875f, fade(client, 0, 0.625));

        // Looking down on the box (top 1.9 once inflated) the hit counts, not the cosine; inside, the cosine.
        client.options.setCameraType(CameraType.FIRST_PERSON);
        client.player.lookAlong(new Vec3(0, -1, 0));
        assertEquals(0.25f, fade(client, 0.88, 5), 1e-6f);
        assertEquals(0.3671875f, fade(client, 1.155, 5), 1e-6f);
        assertEquals(1.0f, fade(client, 1.98, 5), 1e-6f);
        for (double[] cosineAndOpacity : new double[][] {{0.8, 0.25}, {0.5, 0.8828125}, {0.4, 1.0}}) {
            double cosine = cosineAndOpacity[0];
            // (0, −c, √(1 − c²)) has length 1 and a downward cosine of c.
            client.player.lookAlong(new Vec3(0, -cosine, Math.sqrt(1 - cosine * cosine)));
            assertEquals(cosineAndOpacity[1], fade(client, 0, 5), 1e-6);
        }

        client.player.lookAlong(new Vec3(0, -1, 0));
        OpacityClient.isAutoOpacityEnabled = false;
        // With either switch off, the next tick gives 1.0; switched back on, 0.25 returns at once,
        // with no easing.
        assertEquals(1.0f, fade(client, 0, 5));
        OpacityClient.isAutoOpacityEnabled = true;
        OpacityClient.isModEnabled = false;
        assertEquals(1.0f, fade(client, 0, 5));
        OpacityClient.isModEnabled = true;
        assertEquals(0.25f, fade(client, 0, 5), 1e-6f);
        client.player = null;
        // With no player the tick still runs and resets autoOpacity to 1.0.
        client.tick();
        assertEquals(1.0f, OpacityClient.autoOpacity);
    }

    /** Puts the player at the given height and the camera that far behind its eyes, then ticks. */
    private static float fade(Minecraft client, double playerY, double cameraDistance) {
        client.player.setPos(0, playerY, 0);
        // The camera stays where the host puts it, here along −z from the eyes.
        client.gameRenderer.mainCamera().setPosition(client.player.getEyePosition().add(new Vec3(0, 0, -cameraDistance)));
        client.tick();
        return OpacityClient.autoOpacity;
    }
}
