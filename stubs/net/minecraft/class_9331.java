// Stand-in for Minecraft's ComponentType; the game supplies the real one.
package net.minecraft;

public interface class_9331<T> {
}
