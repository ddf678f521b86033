// Stand-in for Minecraft's PotionContentsComponent; the game supplies the real one.
package net.minecraft;

import java.util.List;

public record class_1844(List<class_1293> effects) {
	/** No effects: a water bottle. */
	public static final class_1844 field_49274 = new class_1844(List.of());

	public Iterable<class_1293> method_57397() {
		return effects;
	}
}
