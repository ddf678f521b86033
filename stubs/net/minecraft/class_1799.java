// Stand-in for Minecraft's ItemStack; the game supplies the real one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
	/**
	 * EMPTY holds a null item here; the game's empty stack holds air.
	 */
	public static final class_1799 EMPTY = new class_1799(null, 0);
	final class_1792 item;
	int count;
	final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/** Sets a data component and returns this stack. */
	public <T> class_1799 with(class_9331<T> type, T value) {
		components.put(type, value);
		return this;
	}

	public class_1792 method_7909() {
		return item;
	}

	public int method_7947() {
		return count;
	}

	public int method_7914() {
		return item.maxCount;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58695(class_9331<? extends T> type, T fallback) {
		return components.containsKey(type) ? (T) components.get(type) : fallback;
	}
}
