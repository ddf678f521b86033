// Stand-in for Minecraft's SlotActionType; the game supplies the real one.
package net.minecraft;

public enum class_1713 {
	field_7790
}
