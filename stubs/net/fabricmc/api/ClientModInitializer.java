// Stand-in for Fabric Loader's ClientModInitializer: not part of the mod; Fabric supplies the real one.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
