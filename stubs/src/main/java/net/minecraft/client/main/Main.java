package net.minecraft.client.main;

import java.nio.file.Path;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's client start: --gameDir DIR plays one printed session, --datagen DIR runs the data generators. */
public class Main {
    /**
     * Unlike the game's entry point, which parses named options and runs its loop until the window
     * closes, this reads args[1] as the directory and looks at args[0] only to choose the data
     * generators, then plays one fixed run of keys, scrolls and frames and returns.
     */
    public static void main(String[] args) {
        Path dir = Path.of(args[1]);
        if (args[0].equals("--datagen")) {
            System.out.println("Packs created: " + dataGenerator(dir).packs.size());
            return;
        }
        Minecraft client = new Minecraft(dir);
        client.player = new LocalPlayer();
        client.options.keyMappings.stream().filter(mapping -> mapping.name.equals("key.opacitymod.toggle_mod"))
                .forEach(mapping -> mapping.key = 79);
        client.key(342, true);
        client.mouseHandler.onScroll(0, 0, -1);
        client.mouseHandler.onScroll(0, 0, -1);
        client.gameRenderer.mainCamera().setPosition(client.player.getEyePosition().add(new Vec3(0, 0, -1.25)));
        client.tick();
        LivingEntity pig = new LivingEntity(0.9, 0.9, 0.765);
        pig.setPos(1.05, 1.0, -1.25);
        frame(client, pig);

        client.key(342, false);
        client.key(79, true);
        client.key(79, false);
        client.tick();
        System.out.println("Overlay: " + client.player.overlayMessage.getString());
        frame(client, pig);
    }

    /** Runs the fabric-datagen entrypoints for the given output directory. */
    public static FabricDataGenerator dataGenerator(Path dir) {
        FabricDataGenerator generator = new FabricDataGenerator(dir);
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        return generator;
    }

    /** Host side: one frame of the GUI, the player and the pig. */
    private static void frame(Minecraft client, LivingEntity pig) {
        client.renderGui().texts.forEach(text -> System.out.println("HUD: " + text.text()));
        draw(client.player, "player/wide/steve");
        draw(pig, "pig");
    }

    private static void draw(LivingEntity entity, String texture) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/" + texture + ".png");
        ModelFeatureRenderer.Submit<?> model = new LivingEntityRenderer(id).render(entity, 1.0f);
        System.out.println(model.renderType() + " alpha " + (model.tintedColor() >>> 24));
    }
}
