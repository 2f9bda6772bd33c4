package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's data generator: each pack gets a folder of the output directory. */
public class FabricDataGenerator {
    public final List<Path> packs = new ArrayList<>();
    private final Path outputDirectory;

    public FabricDataGenerator(Path outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public Path createPack() {
        Path pack = outputDirectory.resolve("pack" + packs.size());
        packs.add(pack);
        return pack;
    }
}
