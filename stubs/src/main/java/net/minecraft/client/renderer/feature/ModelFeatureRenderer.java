package net.minecraft.client.renderer.feature;

import net.minecraft.client.renderer.rendertype.RenderType;

/** Stand-in for Minecraft's model feature renderer. */
public class ModelFeatureRenderer {
    public record Submit<S>(S state, RenderType renderType, int tintedColor) {
    }

    /** The render type and tint that the model is drawn with. */
    public <S> Submit<S> prepareModel(Submit<S> submit) {
        return new Submit<>(submit.state(), submit.renderType(), submit.tintedColor());
    }
}
