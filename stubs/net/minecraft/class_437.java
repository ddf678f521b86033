// Stand-in for Minecraft's Screen; the game supplies the real one.
package net.minecraft;

public abstract class class_437 {
}
