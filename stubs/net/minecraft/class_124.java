// Stand-in for Minecraft's Formatting (chat colours); the game supplies the real one.
package net.minecraft;

public enum class_124 {
	field_1077("green"),
	field_1079("red");

	private final String colour;

	class_124(String colour) {
		this.colour = colour;
	}

	@Override
	public String toString() {
		return colour;
	}
}
