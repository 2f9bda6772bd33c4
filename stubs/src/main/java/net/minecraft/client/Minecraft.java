package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.Identifier;

/** Stand-in for the Minecraft client: creating it starts the mods as Fabric does. */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer(new Camera());
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final List<ClientTickEvents.EndTick> endTickHandlers = new ArrayList<>();
    public final Map<Identifier, HudElement> hudElements = new LinkedHashMap<>();
    public LocalPlayer player;
    private final Window window = new Window(427, 240);

    public Minecraft(Path gameDirectory) {
        instance = this;
        FabricLoader loader = FabricLoader.getInstance();
        loader.gameDir = gameDirectory;
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Host side: the end of a client tick. */
    public void tick() {
        endTickHandlers.forEach(handler -> handler.onEndTick(this));
    }

    /** Host side: a key went down or up; every mapping bound to it follows. */
    public void key(int key, boolean down) {
        options.keyMappings.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.setDown(down));
    }

    /** Host side: one GUI pass; the returned context holds what the HUD elements drew. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        hudElements.values().forEach(element -> element.render(graphics, 1.0f));
        return graphics;
    }
}
