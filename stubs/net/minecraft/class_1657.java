// Stand-in for Minecraft's PlayerEntity; the game supplies the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 {
	public boolean spectator;
	public boolean usingItem;
	public final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
	/** The chat lines shown to the player. */
	public final List<class_2561> chat = new ArrayList<>();
	private final class_1661 inventory = new class_1661();
	public final class_1723 field_7498 = new class_1723(inventory);

	/**
	 * Ignores overlay; the game shows overlay messages above the hotbar, not in chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		chat.add(message);
	}

	public boolean method_7325() {
		return spectator;
	}

	public class_1293 method_6112(class_6880<class_1291> effect) {
		return effects.get(effect);
	}

	public boolean method_6115() {
		return usingItem;
	}

	public class_1661 method_31548() {
		return inventory;
	}
}
