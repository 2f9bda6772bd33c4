/*
 * Only the key mappings and the camera type, starting in first person, are held here; the game's
 * options hold many more settings and load them from its options file.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's options. */
public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
