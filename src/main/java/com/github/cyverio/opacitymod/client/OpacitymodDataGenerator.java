/*
 * Fabric data-generation entrypoint that creates one pack on the supplied generator and adds no
 * providers to it.
 */
package com.github.cyverio.opacitymod.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class OpacitymodDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {

        fabricDataGenerator.createPack();
	}
}
