package com.github.cyverio.opacitymod;

import net.fabricmc.api.ModInitializer;

/**
 * This entrypoint does no setup; all opacity behaviour is registered in OpacityClient.
 */
public class Opacitymod implements ModInitializer {

	/**
	 * Runs the mod initializer.
	 */
	@Override
	public void onInitialize() {
	}
}
