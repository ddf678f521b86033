// Stand-in for Fabric Loader's ModInitializer: not part of the mod; Fabric supplies the real one.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
