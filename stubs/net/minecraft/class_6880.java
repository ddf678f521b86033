// Stand-in for Minecraft's RegistryEntry; the game supplies the real one.
package net.minecraft;

public interface class_6880<T> {
}
