// Stand-in for Minecraft's StatusEffectInstance; the game supplies the real one.
package net.minecraft;

public class class_1293 {
	private final class_6880<class_1291> effect;
	private int duration;

	public class_1293(class_6880<class_1291> effect, int duration) {
		this.effect = effect;
		this.duration = duration;
	}

	public class_6880<class_1291> method_5579() {
		return effect;
	}

	public int method_5584() {
		return duration;
	}

	/** One tick passes; false once the effect has ended. */
	public boolean tick() {
		return --duration > 0;
	}
}
