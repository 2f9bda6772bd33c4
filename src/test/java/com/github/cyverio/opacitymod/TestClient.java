package com.github.cyverio.opacitymod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * Starts the stand-in client as Fabric would. All tests share one game directory, since
 * OpacityClient fixes its config path when it first loads.
 */
public final class TestClient {
    private static final Path GAME_DIR = Path.of("target", "test-game");
    public static final Path CONFIG = GAME_DIR.resolve("config").resolve("opacitymod.properties");

    /** Writes opacitymod.properties with the given text, then creates the client. */
    public static Minecraft start(String properties) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, properties);
        return new Minecraft(GAME_DIR);
    }
}
