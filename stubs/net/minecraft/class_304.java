// Stand-in for Minecraft's KeyBinding; the game supplies the real one.
package net.minecraft;

public class class_304 {
	public final int code;
	private int timesPressed;
	private boolean pressed;

	public class_304(String name, class_3675.class_307 type, int code, String category) {
		this.code = code;
	}

	/** The game queues one press of the key. */
	public void press() {
		timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void method_23481(boolean pressed) {
		this.pressed = pressed;
	}
}
