package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's living-entity renderer: one texture, a plain entity type. */
public class LivingEntityRenderer {
    private final Identifier texture;
    private final ModelFeatureRenderer modelFeatureRenderer = new ModelFeatureRenderer();

    public LivingEntityRenderer(Identifier texture) {
        this.texture = texture;
    }

    /** The stand-in state has nothing of its own to fill. */
    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
    }

    /** Host side: one frame of the entity, as prepareModel left it. */
    public ModelFeatureRenderer.Submit<LivingEntityRenderState> render(LivingEntity entity, float partialTick) {
        LivingEntityRenderState state = new LivingEntityRenderState();
        extractRenderState(entity, state, partialTick);
        return modelFeatureRenderer.prepareModel(new ModelFeatureRenderer.Submit<>(state, RenderTypes.entityCutoutNoCull(texture), 0xFFFFFFFF));
    }
}
