// Stand-in for Minecraft's MutableText; the game supplies the real one.
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String string;
	private class_2583 style = class_2583.field_24360;

	class_5250(String string) {
		this.string = string;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	/** The text behind its colour, as "[green] text". */
	@Override
	public String toString() {
		return "[" + style + "] " + string;
	}
}
