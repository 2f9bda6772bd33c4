/*
 * Lets a render state carry an opacity value that renderers can read.
 */
package com.github.cyverio.opacitymod.api;

public interface OpacityRenderState {
    float opacitymod$getOpacity();

    void opacitymod$setOpacity(float opacity);
}
