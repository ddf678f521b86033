// Stand-in for Minecraft's StatusEffects; the game supplies the real one.
package net.minecraft;

public class class_1294 {
	public static final class_6880<class_1291> field_5905 = new class_6880<>() {
	};
}
