package net.fabricmc.fabric.api.datagen.v1;

/** Stand-in for Fabric API's {@code fabric-datagen} entrypoint type. */
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
