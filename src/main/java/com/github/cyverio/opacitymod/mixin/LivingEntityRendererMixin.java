/*
 * Makes entities drawn through class_922 partly transparent whenever
 * OpacityClient.getOpacityForEntity returns less than 1. At the head of method_4054, one handler
 * records the entity argument in an instance field. A second handler reads that field and replaces
 * the class_4597 argument with one whose buffers scale vertex alpha through AlphaVertexConsumer.
 * Separately, when method_24302 returns, its layer is swapped for method_23580 built from the
 * entity's texture. Both paths leave rendering untouched at opacity 1 or above.
 */
package com.github.cyverio.opacitymod.mixin;

import com.github.cyverio.opacitymod.client.OpacityClient;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public class LivingEntityRendererMixin {

    /**
     * Instance field shared by the two method_4054 handlers. It holds the most recent entity until
     * the next call overwrites it.
     */
    @Unique
    private class_1309 opacitymod$cachedEntity;

    private static final String RENDER_DESC = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V";
    private static final String GET_RENDER_LAYER_DESC = "getRenderLayer(Lnet/minecraft/entity/LivingEntity;ZZZ)Lnet/minecraft/client/render/RenderLayer;";

    /**
     * Returns its argument unchanged; it only stores the entity for opacitymod$wrapVertexConsumer.
     */
    @ModifyVariable(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"), argsOnly = true)
    private class_1309 opacitymod$captureEntity(class_1309 entity) {
        this.opacitymod$cachedEntity = entity;
        return entity;
    }

    /**
     * Wrap the incoming VertexConsumerProvider so every RenderLayer getBuffer() call
     * returns an AlphaVertexConsumer that multiplies all vertex alphas by the target
     * opacity factor. Only vertex data is changed; no shaders are involved.
     */
    @ModifyVariable(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V", at = @At("HEAD"), argsOnly = true)
    private class_4597 opacitymod$wrapVertexConsumer(
            class_4597 provider) {
        // Uses the entity last stored by opacitymod$captureEntity; this is null only if none has
        // been captured yet.
        class_1309 entity = this.opacitymod$cachedEntity;
        if (entity == null) return provider;

        float targetOpacity = OpacityClient.getOpacityForEntity(entity);
        // An opacity of 1 or more returns the original provider, so opaque entities get no
        // wrapping. For example, 0.4 continues on to the lambda.
        if (targetOpacity >= 1.0f) return provider;

        // Every buffer request on the new provider fetches the real buffer from the original
        // provider. It then wraps that buffer in a fresh AlphaVertexConsumer that captures
        // targetOpacity.
        return renderLayer -> {
            class_4588 baseConsumer = provider.getBuffer(renderLayer);
            return new AlphaVertexConsumer(baseConsumer, targetOpacity);
        };
    }

    /**
     * Override getRenderLayer to force a translucent render layer (method_23580)
     * so the alpha values written via AlphaVertexConsumer take effect.
     */
    @Inject(method = "method_24302(Lnet/minecraft/class_1309;ZZZ)Lnet/minecraft/class_1921;", at = @At("RETURN"), cancellable = true)
    private void opacitymod$overrideRenderLayer(class_1309 entity,
                                         boolean showBody,
                                         boolean translucent,
                                         boolean showOutline,
                                         CallbackInfoReturnable<class_1921> cir) {
        class_310 client = class_310.method_1551();
        // A null entity or a null original layer leaves method_24302's result as it is.
        if (entity == null || cir.getReturnValue() == null) return;

        float targetOpacity = OpacityClient.getOpacityForEntity(entity);
        if (targetOpacity >= 1.0f) return;

        // If the texture lookup yields null, the layer returned by method_24302 stays in place.
        class_2960 texture = opacitymod$getTexture(client, entity);
        if (texture != null) {
            cir.setReturnValue(class_1921.method_23580(texture));
        }
    }

    @Unique
    private static class_2960 opacitymod$getTexture(class_310 client, class_1309 entity) {
        // Any exception from the renderer lookup or the texture call is caught and turned into
        // null, which the caller treats as "keep the original layer".
        try {
            class_897 renderer = client.method_1561().method_3953(entity);
            return renderer.method_3931(entity);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A VertexConsumer wrapper that multiplies the alpha channel of every vertex
     * by a constant factor and forwards everything else to the delegate consumer.
     */
    private static final class AlphaVertexConsumer implements class_4588 {
        /**
         * Holds the consumer that receives every call, plus the factor applied to each alpha
         * value. Both are fixed at construction.
         */
        private final class_4588 delegate;
        private final float alphaMultiplier;

        public AlphaVertexConsumer(class_4588 delegate, float alphaMultiplier) {
            this.delegate = delegate;
            this.alphaMultiplier = alphaMultiplier;
        }

        /**
         * This and the other pass-through overrides forward their arguments and return the
         * delegate's result, so only alpha values differ from the wrapped consumer.
         */
        @Override
        public class_4588 method_22912(double x, double y, double z) {
            return delegate.method_22912(x, y, z);
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // Multiply the alpha channel by our control factor
            int adjustedAlpha = Math.max(0, Math.min(255, (int) (alpha * this.alphaMultiplier)));
            return delegate.method_1336(red, green, blue, adjustedAlpha);
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return delegate.method_22913(u, v);
        }

        @Override
        public class_4588 method_22917(int u, int v) {
            return delegate.method_22917(u, v);
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            return delegate.method_22921(u, v);
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return delegate.method_22914(x, y, z);
        }

        @Override
        public void method_1344() {
            delegate.method_1344();
        }

        @Override
        public void method_22901(int red, int green, int blue, int alpha) {
            // Scale the alpha of the fixed color as well
            delegate.method_22901(red, green, blue, (int)(alpha * this.alphaMultiplier));
        }

        @Override
        public void method_35666() {
            delegate.method_35666();
        }
    }
}
