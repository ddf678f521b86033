// Stand-in for Minecraft's PlayerInventory; the game supplies the real one.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
	/**
	 * Holds 36 slots; the game adds armour and offhand.
	 */
	private final class_1799[] stacks = new class_1799[36];
	private int selectedSlot;

	public class_1661() {
		Arrays.fill(stacks, class_1799.EMPTY);
	}

	public class_1799 method_5438(int slot) {
		return stacks[slot];
	}

	public void set(int slot, class_1799 stack) {
		stacks[slot] = stack;
	}

	public int method_67532() {
		return selectedSlot;
	}

	public void method_61496(int slot) {
		selectedSlot = slot;
	}
}
