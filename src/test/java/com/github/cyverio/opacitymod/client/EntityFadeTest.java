/*
 * Checks the render path in three parts. First, distance from the camera sets an entity's opacity,
 * which turns a cutout type into a translucent one with lowered alpha. Second, the type-swapping
 * rules are checked on their own. Third, the eased value shared by the player and its vehicle. The
 * tests set OpacityClient's static fields directly, so values read at start only hold until they
 * are overwritten.
 */
package com.github.cyverio.opacitymod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.cyverio.opacitymod.TestClient;
import com.github.cyverio.opacitymod.api.OpacityRenderState;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer.Submit;
import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.rendertype.TextureTransform;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EntityFadeTest {
    private static final Identifier PIG = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/pig.png");

    @Test
    void entityNearTheCameraIsDrawnTranslucentWithLoweredAlphaAndAFarOneIsNot() throws Exception {
        Minecraft client = TestClient.start("isModEnabled=true\n");
        client.player = new LocalPlayer();
        client.gameRenderer.mainCamera().setPosition(new Vec3(0, 0.5, 0));
        LivingEntity pig = new LivingEntity(0.9, 0.9, 0.765);
        LivingEntityRenderer renderer = new LivingEntityRenderer(PIG);

        // Half a block from the box (inflated by 0.1) gives opacity 0.625, alpha 159.
        pig.setPos(1.05, 0, 0);
        Submit<?> near = renderer.render(pig, 1.0f);
        assertEquals("entity_translucent[minecraft:textures/entity/pig.png]", near.renderType().toString());
        // 0.625 × 255 = 159.4, kept as 159 = 0x9F; the white RGB is untouched.
        assertEquals(0x9FFFFFFF, near.tintedColor());

        // At x 3 the inflated box's near face is 2.45 blocks off (3 − 0.45 − 0.1), far enough for
        // full opacity, so neither type nor tint changes.
        pig.setPos(3, 0, 0);
        Submit<?> far = renderer.render(pig, 1.0f);
        assertEquals("entity_cutout_no_cull[minecraft:textures/entity/pig.png]", far.renderType().toString());
        assertEquals(0xFFFFFFFF, far.tintedColor());
    }

    @Test
    void onlyPlainSingleTextureTypesTurnTranslucentAndAZeroAlphaCountsAsFull() {
        // Opacity is set straight on the state, so no client is started and OpacityClient plays no
        // part in this test.
        LivingEntityRenderState state = new LivingEntityRenderState();
        ((OpacityRenderState) state).opacitymod$setOpacity(0.5f);
        RenderSetup.TextureBinding binding = new RenderSetup.TextureBinding(PIG);
        Map<String, RenderSetup.TextureBinding> one = Map.of("Sampler0", binding);
        ModelFeatureRenderer renderer = new ModelFeatureRenderer();

        // Each of these comes back as the same instance: an outline type, an already translucent
        // type, glint texturing, view-offset layering, and two samplers.
        for (RenderType kept : List.of(type(one, TextureTransform.DEFAULT_TEXTURING, LayeringTransform.NO_LAYERING, true),
                RenderTypes.entityTranslucent(PIG), type(one, TextureTransform.GLINT_TEXTURING, LayeringTransform.NO_LAYERING, false),
                type(one, TextureTransform.DEFAULT_TEXTURING, LayeringTransform.VIEW_OFFSET_Z_LAYERING, false),
                type(Map.of("Sampler0", binding, "Sampler1", binding), TextureTransform.DEFAULT_TEXTURING, LayeringTransform.NO_LAYERING, false))) {
            assertSame(kept, renderer.prepareModel(new Submit<>(state, kept, 0xFF336699)).renderType());
        }

        // A zero alpha in the tint is read as 255, so 255 × 0.5 = 127.5 rounds to 0x80; the RGB
        // 336699 is kept.
        Submit<?> plain = renderer.prepareModel(new Submit<>(state, RenderTypes.entityCutoutNoCull(PIG), 0x00336699));
        assertEquals("entity_translucent[minecraft:textures/entity/pig.png]", plain.renderType().toString());
        assertEquals(0x80336699, plain.tintedColor());
    }

    /**
     * Varies one setup part at a time, so each kept case isolates one rule.
     */
    private static RenderType type(Map<String, RenderSetup.TextureBinding> textures, TextureTransform texturing, LayeringTransform layering, boolean outline) {
        return new RenderType("test", new RenderSetup(textures, texturing, layering), outline, false);
    }

    @Test
    void playerAndVehicleFollowTheLowerValueBy8PercentOfTheGapAndSnap() throws Exception {
        Minecraft client = TestClient.start("manualOpacity=1.0\nisModEnabled=true\n");
        client.player = new LocalPlayer();
        LivingEntity horse = new LivingEntity(1.4, 1.6, 1.52);
        client.player.startRiding(horse);
        OpacityClient.manualOpacity = 0.75f;
        OpacityClient.autoOpacity = 0.5f;

        // The target is min(0.75, 0.5) = 0.5; from 1.0 one step moves 8% of the 0.5 gap: 1.0 −
        // 0.04 = 0.96.
        assertEquals(0.96f, OpacityClient.getOpacityForEntity(client.player), 1e-6f);
        // The vehicle continues from the player's 0.96, so both share one value: 0.96 − 0.08 ×
        // 0.46 = 0.9232.
        assertEquals(0.9232f, OpacityClient.getOpacityForEntity(horse), 1e-6f);
        // The gap 0.5 * 0.92^n first falls below 0.001 at n = 75, when the value snaps to 0.5.
        int calls = 2;
        // The call inside the condition that returns 0.5 is not counted, hence calls + 1 below;
        // the 200 cap ends the loop if no snap comes.
        while (calls < 200 && OpacityClient.getOpacityForEntity(client.player) != 0.5f) {
            calls++;
        }
        assertEquals(75, calls + 1);
    }
}
