// Stand-in for Minecraft's ClientPlayerInteractionManager; the game supplies the real one.
package net.minecraft;

public class class_636 {
	/** Only PICKUP with the left button is played. */
	public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
		player.field_7498.pickup(slot);
	}
}
