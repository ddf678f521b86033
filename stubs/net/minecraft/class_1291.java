// Stand-in for Minecraft's StatusEffect; the game supplies the real one.
package net.minecraft;

public class class_1291 {
}
