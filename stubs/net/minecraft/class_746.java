// Stand-in for Minecraft's ClientPlayerEntity; the game supplies the real one.
package net.minecraft;

public class class_746 extends class_1657 {
}
