/*
 * Works out how see-through the local player, their vehicle and nearby entities should be drawn,
 * and lets the user set a manual opacity with a held modifier key and the scroll wheel. A client
 * tick handler recomputes autoOpacity from camera distance, or, when riding in first person, from
 * the view ray against the vehicle's box. getRenderOpacity eases toward the lower of manualOpacity
 * and autoOpacity, and getOpacityForEntity hands that value to the player and their vehicle while
 * other entities get a fade based on distance to their box. onInitializeClient must run first,
 * because it loads the saved settings and registers the keys that handleScroll and the HUD element
 * read.
 */
package com.github.cyverio.opacitymod.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class OpacityClient implements ClientModInitializer {

    // --- State Variables ---
    public static float manualOpacity = 1.0f;
    /**
     * Recomputed at the end of every client tick, and reset to MAX_OPACITY whenever the mod is
     * off, auto fade is off or there is no player.
     */
    public static float autoOpacity = 1.0f;

    /**
     * Smoothed value that moves one step per getRenderOpacity call, so how fast it settles depends
     * on how often that method is called, not on elapsed time.
     */
    private static float currentRenderOpacity = 1.0f;

    // --- Keybinding Variables ---
    public static KeyMapping opacityKey;
    public static KeyMapping modToggleKey;
    private static KeyMapping.Category opacityCategory;

    // --- Configuration States ---
    public static boolean isModEnabled = true;
    public static boolean isAutoOpacityEnabled = true;

    // --- Core Constants ---
    private static final float MIN_OPACITY = 0.25f;
    private static final float MAX_OPACITY = 1.0f;

    /**
     * Camera-to-eye distance in blocks below which the player starts fading outside first-person
     * riding.
     */
    private static final double AUTO_FADE_DISTANCE = 2.5;

    // --- HUD Visibility Constants ---
    private static long opacityHudVisibleUntil = 0;
    private static final long OPACITY_HUD_DURATION_MS = 2000;

    // Configuration file path
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("opacitymod.properties");

    /**
     * Loads configuration settings from disk.
     */
    private static void loadConfig() {
        // With no file, the field defaults stay in place.
        if (!Files.exists(CONFIG_PATH)) return;

        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(CONFIG_PATH)) {
            props.load(in);
            // A malformed manualOpacity throws before any field changes, so all defaults survive;
            // parseBoolean never throws and gives false for any text other than "true" in any
            // case.
            manualOpacity = Float.parseFloat(props.getProperty("manualOpacity", "1.0"));
            isModEnabled = Boolean.parseBoolean(props.getProperty("isModEnabled", "true"));
            isAutoOpacityEnabled = Boolean.parseBoolean(props.getProperty("isAutoOpacityEnabled", "true"));

            // Values edited by hand can fall outside 0.25..1.0. Seeding currentRenderOpacity
            // avoids a visible ease from 1.0 at startup.
            manualOpacity = Mth.clamp(manualOpacity, MIN_OPACITY, MAX_OPACITY);
            currentRenderOpacity = manualOpacity;
        } catch (Exception e) {
            System.err.println("[OpacityMod] Failed to load configuration: " + e.getMessage());
        }
    }

    /**
     * Saves the current configuration settings to disk.
     */
    public static void saveConfig() {
        Properties props = new Properties();
        props.setProperty("manualOpacity", String.valueOf(manualOpacity));
        props.setProperty("isModEnabled", String.valueOf(isModEnabled));
        props.setProperty("isAutoOpacityEnabled", String.valueOf(isAutoOpacityEnabled));

        try {
            // The config directory may not exist yet; store then rewrites the whole file.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) {
                props.store(out, "OpacityMod Configuration");
            }
        } catch (Exception e) {
            System.err.println("[OpacityMod] Failed to save configuration: " + e.getMessage());
        }
    }

    @Override
    public void onInitializeClient() {
        // Settings load before key registration so the first tick already sees the saved enabled
        // state.
        loadConfig();

        // Register custom keybinding category
        opacityCategory = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("opacitymod", "general"));

        // Register opacity modifier key (left Alt)
        opacityKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.opacitymod.modifier",
                InputConstants.Type.KEYBOARD,
                342,
                opacityCategory
        ));

        // Register toggle mod key (unbound by default, user can bind in settings)
        modToggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.opacitymod.toggle_mod",
                InputConstants.Type.KEYBOARD,
                InputConstants.UNKNOWN.getValue(),
                opacityCategory
        ));

        // Main game loop tick handler
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Toggle mod state
            while (modToggleKey.consumeClick()) {
                // Each queued click flips the flag and saves, so two presses within one tick
                // cancel out.
                isModEnabled = !isModEnabled;
                saveConfig();
                if (client.player != null) {
                    String status = isModEnabled ? "§a[OpacityMod] Enabled" : "§c[OpacityMod] Disabled";
                    client.player.sendOverlayMessage(Component.literal(status));
                }
            }

            // Each fall-through branch resets autoOpacity to MAX_OPACITY so a fade from an earlier
            // tick never lingers.
            if (isModEnabled && client.player != null) {
                if (isAutoOpacityEnabled && client.gameRenderer != null) {
                    Entity vehicle = client.player.getVehicle();
                    if (vehicle != null) {
                        boolean isFirstPerson = client.options.getCameraType().isFirstPerson();

                        if (isFirstPerson) {
                            Vec3 eyePos = client.player.getEyePosition();
                            Vec3 lookVec = client.player.getViewVector(1.0f);
                            // The ray runs 8 blocks from the eyes along the look direction.
                            Vec3 rayEnd = eyePos.add(lookVec.scale(8.0));

                            // Buffered bounding box tests for penetration detection along view ray
                            AABB vehicleBox = vehicle.getBoundingBox().inflate(0.3);
                            Optional<Vec3> hit = vehicleBox.clip(eyePos, rayEnd);

                            Vec3 vehicleCenter = vehicle.getBoundingBox().getCenter();
                            Vec3 vehicleDir = vehicleCenter.subtract(eyePos).normalize();
                            // Cosine of the angle between the look direction and the direction to
                            // the vehicle centre, with negatives clamped to 0 so looking away
                            // counts as 0.
                            double dotProduct = Math.max(0, lookVec.dot(vehicleDir));

                            if (hit.isPresent()) {
                                double hitDist = eyePos.distanceTo(hit.get());
                                // Hit distance 0.6 or closer gives MIN_OPACITY and 1.7 or more
                                // gives full opacity; e.g. 1.15 gives raw 0.5, smoothstep 0.5,
                                // autoOpacity 0.25 + 0.5 * 0.75 = 0.625.
                                float raw = (float) Mth.clamp((hitDist - 0.6) / 1.1, 0.0, 1.0);
                                // Smoothstep 3r² - 2r³ keeps the value in 0..1 and flattens both
                                // ends so the fade eases in and out.
                                float smooth = raw * raw * (3.0f - 2.0f * raw);
                                autoOpacity = MIN_OPACITY + (smooth * (MAX_OPACITY - MIN_OPACITY));
                            } else if (dotProduct > 0.40) {
                                // Without a hit, a dot of 0.4 stays opaque and 0.8 or more reaches
                                // MIN_OPACITY; e.g. 0.6 gives raw 1 - 0.5 = 0.5 and autoOpacity
                                // 0.625.
                                float raw = 1.0f - (float) Mth.clamp((dotProduct - 0.40) / 0.40, 0.0, 1.0);
                                float smooth = raw * raw * (3.0f - 2.0f * raw);
                                autoOpacity = MIN_OPACITY + (smooth * (MAX_OPACITY - MIN_OPACITY));
                            } else {
                                autoOpacity = MAX_OPACITY;
                            }
                        } else {
                            // Proximity fade logic for third-person views
                            double dist = client.gameRenderer.mainCamera().position().distanceTo(client.player.getEyePosition());
                            calculateProximityOpacity(dist);
                        }
                    } else {
                        // Standard proximity fade logic when walking on foot
                        double dist = client.gameRenderer.mainCamera().position().distanceTo(client.player.getEyePosition());
                        calculateProximityOpacity(dist);
                    }
                } else {
                    autoOpacity = MAX_OPACITY;
                }
            } else {
                autoOpacity = MAX_OPACITY;
            }
        });

        // HUD Overlay Rendering for Opacity Level Indicator
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("opacitymod", "opacity_overlay"),
                (drawContext, tickDelta) -> {
                    if (!isModEnabled) return;

                    Minecraft client = Minecraft.getInstance();
                    if (client.player == null) return;

                    // The label shows while the modifier is held, or until the window set by
                    // handleScroll runs out.
                    boolean isModifierHeld = opacityKey.isDown();
                    long currentTime = System.currentTimeMillis();

                    if (!isModifierHeld && currentTime >= opacityHudVisibleUntil) {
                        return;
                    }

                    // For example, 0.25 shows as 25%.
                    int percentage = Math.round(manualOpacity * 100);
                    String text = "OPACITY: " + percentage + "%";

                    int screenWidth = client.getWindow().getGuiScaledWidth();
                    int screenHeight = client.getWindow().getGuiScaledHeight();

                    int textWidth = client.font.width(text);
                    // Centred horizontally, 50 GUI-scaled pixels above the bottom edge.
                    int x = (screenWidth - textWidth) / 2;
                    int y = screenHeight - 50;

                    // Render text with drop shadow for contrast
                    drawContext.text(client.font, text, x, y, 0xFFFFFFFF, true);
                }
        );
    }

    /**
     * Calculates the player's self-occlusion opacity level based on camera distance.
     */
    private static void calculateProximityOpacity(double dist) {
        if (dist < AUTO_FADE_DISTANCE) {
            // For example, a distance of 1.25 gives raw 0.5 and autoOpacity 0.625, and a camera at
            // the eyes gives 0.25.
            float raw = (float) (dist / AUTO_FADE_DISTANCE);
            float smooth = raw * raw * (3.0f - 2.0f * raw);
            autoOpacity = MIN_OPACITY + (smooth * (MAX_OPACITY - MIN_OPACITY));
        } else {
            autoOpacity = MAX_OPACITY;
        }
    }

    /**
     * Handles mouse scrolling inputs to adjust manual opacity.
     */
    public static boolean handleScroll(double deltaY) {
        // opacityKey is null until onInitializeClient has run. The method returns true only when
        // the mod is on and the modifier is held, meaning the scroll was used here.
        if (isModEnabled && opacityKey.isDown()) {
            // Each notch moves 0.05 within 0.25..1.0. A zero delta changes nothing but still
            // refreshes the HUD timer and saves.
            if (deltaY > 0) {
                manualOpacity = Mth.clamp(manualOpacity + 0.05f, MIN_OPACITY, MAX_OPACITY);
            } else if (deltaY < 0) {
                manualOpacity = Mth.clamp(manualOpacity - 0.05f, MIN_OPACITY, MAX_OPACITY);
            }

            opacityHudVisibleUntil = System.currentTimeMillis() + OPACITY_HUD_DURATION_MS;
            saveConfig();
            return true;
        }
        return false;
    }

    /**
     * Returns the interpolated self-occlusion opacity level for the player and their vehicle.
     */
    public static float getRenderOpacity() {
        // While disabled, the smoothing is not advanced, so it resumes from its last value once
        // the mod is turned back on.
        if (!isModEnabled) return MAX_OPACITY;

        // The smaller, more transparent value wins, so either source can fade the model.
        float targetOpacity = Math.min(manualOpacity, autoOpacity);
        // Each call closes 8% of the gap; e.g. going from 1.0 toward 0.25, the first call gives
        // 1.0 + 0.08 * (0.25 - 1.0) = 0.94.
        currentRenderOpacity = Mth.lerp(0.08f, currentRenderOpacity, targetOpacity);

        // Snaps to the target once within 0.001, ending the otherwise endless approach.
        if (Math.abs(targetOpacity - currentRenderOpacity) < 0.001f) {
            currentRenderOpacity = targetOpacity;
        }

        return currentRenderOpacity;
    }

    /**
     * Returns target opacity level for a specific entity instantly.
     */
    public static float getOpacityForEntity(Entity entity) {
        if (!isModEnabled) return MAX_OPACITY;
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.gameRenderer == null) return MAX_OPACITY;

        // Player handles its own fading (calculated using smooth camera tick interpolation)
        if (entity == client.player || (client.player.getVehicle() != null && entity == client.player.getVehicle())) {
            return getRenderOpacity();
        }

        Vec3 camPos = client.gameRenderer.mainCamera().position();

        // Calculate exact distance from camera eye position to the entity's bounding box surface
        AABB box = entity.getBoundingBox().inflate(0.1); // Soft buffer
        // The per-axis gap is 0 when the camera lies within the box's span on that axis, so a
        // camera inside the box gets distance 0 and MIN_OPACITY.
        double dx = Math.max(0, Math.max(box.minX - camPos.x, camPos.x - box.maxX));
        double dy = Math.max(0, Math.max(box.minY - camPos.y, camPos.y - box.maxY));
        double dz = Math.max(0, Math.max(box.minZ - camPos.z, camPos.z - box.maxZ));
        double distToBox = Math.sqrt(dx * dx + dy * dy + dz * dz);

        double fadeStart = 1.0;
        // Fades only within 1 block of the inflated surface; e.g. 0.5 away gives raw 0.5 and
        // opacity 0.625.
        if (distToBox < fadeStart) {
            float raw = (float) (distToBox / fadeStart);
            float smooth = raw * raw * (3.0f - 2.0f * raw);
            return MIN_OPACITY + (smooth * (MAX_OPACITY - MIN_OPACITY));
        }

        return MAX_OPACITY;
    }
}
