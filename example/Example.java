/*
 * Runs the mod outside the game by reading the entrypoints from fabric.mod.json, then creating and
 * initialising each main one and then each client one. It fills a player's inventory and gives the
 * player 80 ticks of invisibility. It then runs ticks 50 ms apart through tick(), which wears down
 * effects, lets a held use key drink the selected potion, fires the end-client-tick event and
 * prints what that event changed. F8 is pressed before tick 1 and again before tick 121, after
 * which the inventory and the invisibility left are printed.
 */
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;

/**
 * Plays Fabric Loader's and the game's part on the stand-ins: starts the mod from fabric.mod.json,
 * then ticks a world 20 times a second, pressing F8 at the start and again after about 6 seconds.
 */
public class Example {
	/**
	 * Shared by main and tick(); the mod's tick listener receives client, whose field_1724 main
	 * sets to this player.
	 */
	static final class_310 client = new class_310();
	static final class_746 player = new class_746();
	static final class_1661 inventory = player.method_31548();
	/**
	 * tick counts the ticks run so far; drinkTicks counts consecutive ticks with use held on a
	 * potion item and drops to 0 on any other tick.
	 */
	static int tick;
	static int drinkTicks;

	public static void main(String[] args) throws Exception {
		// Fabric Loader: create each entrypoint named in fabric.mod.json and call it
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
			Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
		// All main entrypoints are created before any client one; each kind must be listed,
		// because a missing array makes this loop fail.
		for (String kind : List.of("main", "client")) {
			for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
				// Each named class needs a no-argument constructor; anything that is not a
				// ModInitializer is cast to ClientModInitializer and throws if it is neither.
				Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
				if (entrypoint instanceof ModInitializer main) main.onInitialize();
				else ((ClientModInitializer) entrypoint).onInitializeClient();
			}
		}

		// The world
		client.field_1724 = player;
		// Slot 0 holds two glass bottles, slots 9 and 13 hold invisibility potions, and slot 10
		// holds a potion item without contents, which describe reports as a water bottle; hotbar
		// slot 4 is selected.
		inventory.set(0, new class_1799(class_1802.field_8469, 2));
		inventory.set(9, potion());
		inventory.set(10, new class_1799(class_1802.field_8574, 1));
		inventory.set(13, potion());
		inventory.method_61496(4);
		player.effects.put(class_1294.field_5905, new class_1293(class_1294.field_5905, 80));

		// Throws NoSuchElementException unless an entrypoint registered a binding with code 297.
		class_304 f8 = KeyBindingHelper.registered.stream().filter(binding -> binding.code == 297).findFirst().orElseThrow();
		// The press only queues; the mod sees it during the first tick's event, and 120 ticks at
		// 50 ms take about 6 seconds.
		f8.press();
		while (tick < 120) tick();
		f8.press();
		// One more tick, so that the second press reaches the mod before the inventory is printed.
		tick();

		for (int slot = 0; slot < 36; slot++) {
			if (slot < 9 || !inventory.method_5438(slot).method_7960()) {
				System.out.println((slot < 9 ? "hotbar " : "main ") + slot + ": " + describe(inventory.method_5438(slot)));
			}
		}
		class_1293 invisibility = player.method_6112(class_1294.field_5905);
		System.out.println("invisibility ticks left: " + (invisibility == null ? 0 : invisibility.method_5584()));
	}

	static class_1799 potion() {
		return new class_1799(class_1802.field_8574, 1).with(class_9334.field_49651, new class_1844(List.of(new class_1293(class_1294.field_5905, 3600))));
	}

	static String describe(class_1799 stack) {
		if (stack.method_7960()) return "empty";
		if (stack.method_7909() == class_1802.field_8469) return stack.method_7947() + " glass bottle(s)";
		// A stack with no potion contents falls back to the empty field_49274, so it reads as a
		// water bottle.
		return stack.method_58695(class_9334.field_49651, class_1844.field_49274).method_57397().iterator().hasNext() ? "invisibility potion" : "water bottle";
	}

	/** One game tick: effects wear off, a held use key drinks the selected potion, then the mod's tick. */
	static void tick() throws InterruptedException {
		// The 50 ms sleep makes 20 ticks a second, so a wall-clock wait spans about as many ticks
		// as in the game.
		Thread.sleep(50);
		tick++;
		// Each effect loses one tick and is dropped when it reaches 0, so the starting 80 is gone
		// after tick 80.
		player.effects.values().removeIf(effect -> !effect.tick());

		int selected = inventory.method_67532();
		class_1799 stack = inventory.method_5438(selected);
		// The slot and use key are read before the mod's event, so a press the mod makes starts
		// drinking only from the next tick.
		boolean useKey = client.field_1690.field_1904.isPressed();
		player.usingItem = useKey && stack.method_7909() == class_1802.field_8574;
		drinkTicks = player.usingItem ? drinkTicks + 1 : 0;
		// After 32 held ticks the potion's effects are applied as new instances, so wearing them
		// down leaves the stack's own effect unchanged; the slot then becomes one glass bottle
		// rather than joining any existing bottles.
		if (drinkTicks == 32) {
			for (class_1293 effect : stack.method_58695(class_9334.field_49651, class_1844.field_49274).method_57397()) {
				player.effects.put(effect.method_5579(), new class_1293(effect.method_5579(), effect.method_5584()));
			}
			inventory.set(selected, new class_1799(class_1802.field_8469, 1));
			player.usingItem = false;
			drinkTicks = 0;
			System.out.println("tick " + tick + ": potion in slot " + selected + " drunk");
		}

		// The chat length and screen are noted before the event, so only what this tick's event
		// changed is printed.
		int chatLines = player.chat.size();
		class_437 screen = client.field_1755;
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);

		for (class_2561 line : player.chat.subList(chatLines, player.chat.size())) {
			System.out.println("tick " + tick + ": chat " + line);
		}
		if (client.field_1755 != screen) {
			System.out.println("tick " + tick + ": " + (client.field_1755 == null ? "screen closed" : "inventory screen opened"));
		}
		if (inventory.method_67532() != selected) {
			System.out.println("tick " + tick + ": slot " + inventory.method_67532() + " selected");
		}
		if (client.field_1690.field_1904.isPressed() != useKey) {
			System.out.println("tick " + tick + ": use key " + (useKey ? "released" : "pressed"));
		}
	}
}
