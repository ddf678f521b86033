// Stand-in for Minecraft's Items; the game supplies the real one.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8574 = new class_1792(1);
	public static final class_1792 field_8469 = new class_1792(64);
}
