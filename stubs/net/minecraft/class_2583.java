// Stand-in for Minecraft's Style; the game supplies the real one.
package net.minecraft;

public class class_2583 {
	public static final class_2583 field_24360 = new class_2583(null);
	private final class_124 colour;

	private class_2583(class_124 colour) {
		this.colour = colour;
	}

	public class_2583 method_10977(class_124 colour) {
		return new class_2583(colour);
	}

	@Override
	public String toString() {
		return String.valueOf(colour);
	}
}
