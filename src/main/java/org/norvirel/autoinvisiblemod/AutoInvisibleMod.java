/*
 * Registers a common-side mod entry point whose initializer does nothing.
 */
package org.norvirel.autoinvisiblemod;

import net.fabricmc.api.ModInitializer;

public class AutoInvisibleMod implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
