/*
 * Drives AutoInvisibleModClient through the end-client-tick event on a fresh client, player and
 * inventory per test. Each test checks when the mod selects a potion and holds the use key, when
 * it refills the hotbar through an inventory screen, and what it prints on F8. The mod is
 * initialised once for the whole class, so its state carries from test to test. enabled tracks the
 * expected on/off state, and switchOff presses F8 after any test that left the mod on. pressF8
 * ticks right after queuing the press, because nothing happens until the event fires.
 */
package org.norvirel.autoinvisiblemod.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AutoInvisibleModClientTest {
	static class_304 f8;
	int screensOpened;
	/**
	 * Counts every non-null screen passed to method_1507, so a test can tell whether the mod
	 * opened one; screens assigned straight to field_1755 are not counted.
	 */
	final class_310 client = new class_310() {
		@Override
		public void method_1507(class_437 screen) {
			if (screen != null) screensOpened++;
			super.method_1507(screen);
		}
	};
	final class_746 player = new class_746();
	final class_1661 inventory = player.method_31548();
	boolean enabled;

	@BeforeAll
	static void start() {
		// Runs once for the class; the mod's binding is then found by code 297 among all
		// registered bindings.
		new AutoInvisibleModClient().onInitializeClient();
		f8 = KeyBindingHelper.registered.stream().filter(binding -> binding.code == 297).findFirst().orElseThrow();
	}

	AutoInvisibleModClientTest() {
		client.field_1724 = player;
	}

	@AfterEach
	void switchOff() {
		// Leaves the mod off for the next test, which gets a new client but the same mod.
		if (enabled) pressF8();
	}

	void pressF8() {
		f8.press();
		enabled = !enabled;
		tick();
	}

	void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	/** Ticks with a short sleep, since the refill waits in wall-clock time, until done holds. */
	void tickUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 3 seconds of 20 ms ticks and then fails on the assertion.
		long end = System.currentTimeMillis() + 3000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			tick();
		}
		assertTrue(done.getAsBoolean());
	}

	static class_1799 potion() {
		return new class_1799(class_1802.field_8574, 1).with(class_9334.field_49651, new class_1844(List.of(new class_1293(class_1294.field_5905, 3600))));
	}

	static class_1799 water() {
		return new class_1799(class_1802.field_8574, 1);
	}

	void invisible(int ticks) {
		player.effects.put(class_1294.field_5905, new class_1293(class_1294.field_5905, ticks));
	}

	boolean useHeld() {
		return client.field_1690.field_1904.isPressed();
	}

	@Test
	void f8SwitchesOnAndOff() {
		pressF8();
		// The first press reports switching on in green, and the second reports switching off in
		// red.
		assertEquals("[green] AutoInvisible включён", player.chat.get(0).toString());
		pressF8();
		assertEquals("[red] AutoInvisible выключен", player.chat.get(1).toString());
	}

	@Test
	void drinksFromHotbarAndSelectsBack() {
		inventory.set(3, potion());
		pressF8();
		// Enabling selects the potion's slot 3 and holds use at once; with 3600 ticks of
		// invisibility present, the next tick releases use and returns to slot 0, the slot
		// selected before.
		assertEquals(3, inventory.method_67532());
		assertTrue(useHeld());
		invisible(3600);
		tick();
		assertFalse(useHeld());
		assertEquals(0, inventory.method_67532());
	}

	@Test
	void refillsHotbarThroughInventoryScreen() throws Exception {
		class_1799 bottles = new class_1799(class_1802.field_8469, 2);
		class_1799 first = potion();
		class_1799 second = potion();
		inventory.set(0, bottles);
		// Slot 0 holds bottles, slot 1 is free and slots 2-8 hold water, so the potions in main
		// slots 9 and 13 can reach the hotbar only through the inventory screen.
		for (int slot = 2; slot < 9; slot++) inventory.set(slot, water());
		inventory.set(9, first);
		inventory.set(13, second);
		pressF8();
		assertInstanceOf(class_490.class, client.field_1755);
		tickUntil(() -> client.field_1755 == null);
		// assertSame checks that the very same stacks were moved rather than copies; the bottles
		// end up in some main slot and nothing is left on the cursor.
		assertSame(first, inventory.method_5438(0));
		assertSame(second, inventory.method_5438(1));
		assertTrue(IntStream.range(9, 36).anyMatch(slot -> inventory.method_5438(slot) == bottles));
		assertTrue(player.field_7498.method_34255().method_7960());
		// One tick after the screen closes, the mod selects slot 0 and holds use.
		tick();
		assertEquals(0, inventory.method_67532());
		assertTrue(useHeld());
	}

	@Test
	void switchingOffMidwayTidiesUp() {
		inventory.set(5, potion());
		inventory.method_61496(2);
		pressF8();
		// Switching off mid-drink releases use and restores slot 2; with the potion moved to main
		// slot 9, switching off also closes the screen the mod opened.
		assertTrue(useHeld());
		pressF8();
		assertFalse(useHeld());
		assertEquals(2, inventory.method_67532());

		inventory.set(9, inventory.method_5438(5));
		inventory.set(5, class_1799.EMPTY);
		pressF8();
		assertInstanceOf(class_490.class, client.field_1755);
		pressF8();
		assertNull(client.field_1755);
	}

	@Test
	void drinksOnlyWhenDueAndFree() {
		inventory.set(0, potion());
		// Spectator mode and an item already in use each block drinking; with 61 ticks of
		// invisibility left the mod waits, and at 60 it drinks. The test's tick fires only the
		// event, so these durations do not wear down.
		player.spectator = true;
		pressF8();
		assertFalse(useHeld());
		player.spectator = false;
		player.usingItem = true;
		tick();
		assertFalse(useHeld());
		player.usingItem = false;
		invisible(61);
		tick();
		assertFalse(useHeld());
		invisible(60);
		tick();
		assertTrue(useHeld());
	}

	@Test
	void closesOnlyTheScreenItOpened() throws Exception {
		for (int slot = 0; slot < 9; slot++) inventory.set(slot, water());
		class_1799 potion = potion();
		inventory.set(9, potion);
		pressF8();
		// With no free hotbar slot, no screen opens and the potion stays in slot 9.
		assertEquals(0, screensOpened);
		assertSame(potion, inventory.method_5438(9));
		pressF8();

		inventory.set(0, class_1799.EMPTY);
		class_437 chat = new class_437() {};
		client.field_1755 = chat;
		// A screen the mod did not open, here a bare class_437, stays in place and no potion is
		// moved.
		pressF8();
		assertSame(chat, client.field_1755);
		assertSame(potion, inventory.method_5438(9));
		class_490 screen = new class_490(player);
		client.field_1755 = screen;
		// An inventory screen that is already open is used for the move and stays open afterwards,
		// because the mod did not open it.
		tickUntil(this::useHeld);
		assertSame(potion, inventory.method_5438(0));
		assertSame(screen, client.field_1755);
	}

	@Test
	void findsPotionsAddedLater() throws Exception {
		pressF8();
		// With no potion anywhere no screen opens, yet a potion put into main slot 20 later is
		// still moved to slot 0.
		assertNull(client.field_1755);
		class_1799 potion = potion();
		inventory.set(20, potion);
		tickUntil(() -> inventory.method_5438(0) == potion);
	}

	@Test
	void twoPressesInOneTickCancelOut() {
		inventory.set(0, potion());
		f8.press();
		f8.press();
		tick();
		// Two presses queued in one tick switch the mod on and off again, giving both messages and
		// leaving use released.
		assertEquals(2, player.chat.size());
		assertFalse(useHeld());
	}
}
