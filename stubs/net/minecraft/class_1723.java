// Stand-in for Minecraft's PlayerScreenHandler; the game supplies the real one.
package net.minecraft;

public class class_1723 {
	public final int field_7763 = 0;
	private final class_1661 inventory;
	private class_1799 cursor = class_1799.EMPTY;

	class_1723(class_1661 inventory) {
		this.inventory = inventory;
	}

	public class_1799 method_34255() {
		return cursor;
	}

	/** A left PICKUP click on screen slot 9-35 (main inventory) or 36-44 (hotbar 0-8). */
	void pickup(int screenSlot) {
		// Slots 0-8 and 45 throw here; the game accepts them.
		if (screenSlot < 9 || screenSlot > 44) throw new IllegalArgumentException("screen slot " + screenSlot);
		int slot = screenSlot >= 36 ? screenSlot - 36 : screenSlot;
		class_1799 stack = inventory.method_5438(slot);
		if (!cursor.method_7960() && !stack.method_7960() && cursor.item == stack.item && cursor.components.equals(stack.components)) {
			int moved = Math.min(cursor.count, stack.method_7914() - stack.count);
			stack.count += moved;
			cursor.count -= moved;
			if (cursor.count == 0) cursor = class_1799.EMPTY;
		} else {
			inventory.set(slot, cursor);
			cursor = stack;
		}
	}
}
