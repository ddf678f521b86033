/*
 * Keeps the player under one status effect (class_1294.field_5905) by drinking potions that carry
 * it, all driven from one end-of-client-tick callback. A registered key binding toggles the
 * feature. While it is on, each tick reads the effect's remaining duration, holds the field_1904
 * key binding while a matching hotbar potion is selected, and restores the earlier hotbar slot
 * once the duration jumps back up. When the hotbar has no such potion, a small state machine moves
 * up to five of them from the main inventory into empty or bottle-holding hotbar slots through the
 * player inventory screen, with timed pauses between clicks. All state is held in static fields
 * shared by the callback and the helpers.
 */
package org.norvirel.autoinvisiblemod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_490;
import net.minecraft.class_9334;

/**
 * Client entry point; all behavior lives in the nested AutoInvisible holder.
 */
public class AutoInvisibleModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		AutoInvisible.initialize();
	}

	/**
	 * Static-only holder: every field below is shared by the tick callback and the helper methods.
	 */
	public static class AutoInvisible {
		/**
		 * Must be registered in initialize before the tick callback polls it.
		 */
		private static final class_304 toggleKeybind = new class_304(
			"Activation Key",
			class_3675.class_307.field_1668,
			297,  // KEY = F8
			"AutoInvisibleMod"
		);
		private static boolean isEnabled = false;
		private static boolean isDrinking = false;
		/**
		 * Hotbar slot selected before drinking began, or -1; stopDrinking reselects it.
		 */
		private static int originalSlot = -1;
		/**
		 * Hotbar index 0-8 of the potion being drunk, or -1 when not drinking.
		 */
		private static int potionSlot = -1;
		private static final int DRINK_THRESHOLD_TICKS = 60;  // 3 секунды
		/**
		 * Duration seen on the previous processed tick, -1 when the effect was absent; a rise
		 * above it marks a freshly applied potion.
		 */
		private static int lastEffectDuration = -1;
		private static final int MAX_POTIONS_TO_MOVE = 5;
		private static final long MOVE_DELAY_MS = 190;
		private static final long FINAL_DELAY_MS = 300;
		/**
		 * Turns false once a scan finds no matching potion in slots 9-35, which blocks further
		 * move attempts until the once-per-second rescan or turning the feature off sets it back.
		 */
		private static boolean hasPotions = true;
		private static long lastInventoryCheckTime = 0L;  // Время последней проверки инвентаря
		private static final long INVENTORY_CHECK_INTERVAL_MS = 1000;  // Интервал проверки - 1 секунда

		/**
		 * Usual path: IDLE, then OPENING_INVENTORY only if a screen had to be opened, then
		 * MOVING_POTION and WAITING_FOR_MOVE alternating per potion, then WAITING_FOR_FINAL_DELAY,
		 * CLOSING_INVENTORY and back to IDLE, one step per tick.
		 */
		private enum MoveState {
			IDLE,              // Ожидание, нет процесса перемещения
			OPENING_INVENTORY, // Ожидание открытия инвентаря
			MOVING_POTION,     // Активное перемещение зелья
			WAITING_FOR_MOVE,  // Ожидание между шагами
			WAITING_FOR_FINAL_DELAY,
			CLOSING_INVENTORY
		}
		private static MoveState moveState = MoveState.IDLE;
		/**
		 * True only when this code opened the inventory screen, so it closes only screens it
		 * opened itself.
		 */
		private static boolean openedInventory = false;
		/**
		 * Parallel arrays: entry i pairs a source slot in 9-35 with a destination hotbar index.
		 */
		private static int[] potionInventorySlots = new int[MAX_POTIONS_TO_MOVE];
		private static int[] freeHotbarSlots = new int[MAX_POTIONS_TO_MOVE];
		private static int potionsToMove = 0;
		private static int currentPotionIndex = 0;
		/**
		 * Wall-clock milliseconds, so the delays do not depend on tick rate.
		 */
		private static long moveStartTime = 0;

		public static void initialize() {
			KeyBindingHelper.registerKeyBinding(toggleKeybind);

			ClientTickEvents.END_CLIENT_TICK.register(client -> {
				// Drains every press queued since the last tick; two presses in one tick toggle
				// twice and leave the state unchanged.
				while (toggleKeybind.method_1436()) {
					isEnabled = !isEnabled;
					if (client.field_1724 != null) {
						class_2583 style = class_2583.field_24360.method_10977(isEnabled ? class_124.field_1077 : class_124.field_1079);
						client.field_1724.method_7353(
							class_2561.method_43470("AutoInvisible " + (isEnabled ? "включён" : "выключен")).method_10862(style),
							false
						);
						// Turning off releases the held key, restores the slot, closes a screen
						// this code opened and clears hasPotions' block so the next enable can try
						// a move again.
						if (!isEnabled) {
							if (isDrinking) {
								stopDrinking(client);
							}
							if (moveState != MoveState.IDLE) {
								if (openedInventory) {
									client.method_1507(null);
								}
								resetMoveState();
							}
							hasPotions = true;
						}
					}
				}

				if (!isEnabled || client.field_1724 == null || client.field_1724.method_7325()) {
					return;
				}

				class_1293 effect = client.field_1724.method_6112(class_1294.field_5905);
				// Absence maps to -1, which always counts as below the threshold and below any
				// later real duration.
				int currentDuration = effect != null ? effect.method_5584() : -1;

				// Example: last tick 55, this tick 3600 means a potion was consumed, so drinking
				// stops; 40 then 39 keeps the key held. A potion vanishing from its slot also ends
				// drinking.
				if (isDrinking) {
					if (!isValidPotionSlot(client, potionSlot)) {
						stopDrinking(client);
					} else if (currentDuration > lastEffectDuration && currentDuration > DRINK_THRESHOLD_TICKS) {
						stopDrinking(client);
					} else {
						client.field_1690.field_1904.method_23481(true);
					}
				} else if (moveState == MoveState.IDLE) {
					// Drinking is wanted when the effect is missing or has 60 ticks or less left.
					boolean shouldDrink = false;

					// Начать пить, если эффект есть и осталось 3 секунды
					if (effect != null && currentDuration <= DRINK_THRESHOLD_TICKS) {
						shouldDrink = true;
					} else if (effect == null) {
						shouldDrink = true;
					}

					if (shouldDrink && !client.field_1724.method_6115()) {
						// Saved before switching so stopDrinking can return to it.
						originalSlot = client.field_1724.method_31548().method_67532();
						potionSlot = findInvisibilityPotion(client);

						// The move's clicks are issued later from handlePotionMove, so this second
						// search runs before any potion has moved; drinking then starts on a later
						// tick.
						if (potionSlot == -1 && hasPotions) {
							initiatePotionMove(client);
							potionSlot = findInvisibilityPotion(client);
						}

						if (potionSlot != -1) {
							client.field_1724.method_31548().method_61496(potionSlot);
							isDrinking = true;
							startDrinking(client);
						}
					}
					// With nothing to drink, the inventory is rescanned at most once per 1000 ms
					// so potions picked up later clear the block.
					if (!hasPotions && effect == null && potionSlot == -1) {
						long currentTime = System.currentTimeMillis();
						if (currentTime - lastInventoryCheckTime >= INVENTORY_CHECK_INTERVAL_MS) {
							hasPotions = hasInvisibilityPotionsInInventory(client);
							lastInventoryCheckTime = currentTime;
						}
					}
				}

				// Runs after the drink logic, so a move started this tick with the inventory
				// already open performs its first clicks in the same tick.
				if (moveState != MoveState.IDLE) {
					handlePotionMove(client);
				}

				// Skipped on the early return, so after a disabled period the first enabled tick
				// compares against the last value processed.
				lastEffectDuration = currentDuration;
			});
		}

		/**
		 * Returns the first hotbar slot whose class_1802.field_8574 item lists the target effect
		 * in its class_9334.field_49651 component, or -1; a hit also sets hasPotions back to true.
		 */
		private static int findInvisibilityPotion(class_310 client) {
			if (client.field_1724 == null) return -1;
			// Ищем первое зелье невидимости в хотбаре (0-8)
			for (int i = 0; i < 9; i++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(i);
				if (stack.method_7909() == class_1802.field_8574) {
					class_1844 potionContents = stack.method_58695(class_9334.field_49651, class_1844.field_49274);
					for (class_1293 effect : potionContents.method_57397()) {
						if (effect.method_5579() == class_1294.field_5905) {
							hasPotions = true;
							return i;  // Возвращаем слот
						}
					}
				}
			}

			return -1;
		}

		/**
		 * Same test for one slot without touching hasPotions; the bounds check rejects the -1
		 * marker.
		 */
		private static boolean isValidPotionSlot(class_310 client, int slot) {
			if (client.field_1724 == null || slot < 0 || slot >= 9) return false;
			class_1799 stack = client.field_1724.method_31548().method_5438(slot);
			if (stack.method_7909() != class_1802.field_8574) return false;
			class_1844 potionContents = stack.method_58695(class_9334.field_49651, class_1844.field_49274);
			for (class_1293 effect : potionContents.method_57397()) {
				if (effect.method_5579() == class_1294.field_5905) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Covers main inventory slots 9-35 only; the hotbar is left out because
		 * findInvisibilityPotion already searched it.
		 */
		private static boolean hasInvisibilityPotionsInInventory(class_310 client) {
			if (client.field_1724 == null) return false;
			for (int inventorySlot = 9; inventorySlot < 36; inventorySlot++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(inventorySlot);
				if (stack.method_7909() == class_1802.field_8574) {
					class_1844 potionContents = stack.method_58695(class_9334.field_49651, class_1844.field_49274);
					for (class_1293 effect : potionContents.method_57397()) {
						if (effect.method_5579() == class_1294.field_5905) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Picks where to drop bottles left on the cursor: first non-full class_1802.field_8469
		 * stack in 9-35, then first empty slot there, else defaultSlot. These indices double as
		 * screen slots because 9-35 coincide in both numberings.
		 */
		private static int findBottleSlot(class_310 client, int defaultSlot) {
			if (client.field_1724 == null) return defaultSlot;
			// Сначала ищем неполную стопку бутылок
			for (int inventorySlot = 9; inventorySlot < 36; inventorySlot++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(inventorySlot);
				if (stack.method_7909() == class_1802.field_8469 && stack.method_7947() < stack.method_7914()) {
					return inventorySlot;
				}
			}

			// Если бутылку не нашли, ищем пустой слот
			for (int inventorySlot = 9; inventorySlot < 36; inventorySlot++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(inventorySlot);
				if (stack.method_7960()) {
					return inventorySlot;
				}
			}

			return defaultSlot;  // Если ни бутылка, ни пустой слот не найдены - возвращаем исходный слот
		}

		private static void initiatePotionMove(class_310 client) {
			// Another open screen (chat, a chest) is left alone; the move is tried again once it closes.
			if (client.field_1724 == null || client.field_1761 == null || client.field_1755 != null && !(client.field_1755 instanceof class_490)) {
				moveState = MoveState.IDLE;
				return;
			}

			// Проверяем зелья в инвентаре
			if (!hasInvisibilityPotionsInInventory(client)) {
				hasPotions = false;
				moveState = MoveState.IDLE;
				return;
			}

			// Находим свободные слоты в хотбаре (или те, что содержат бутылки)
			freeHotbarSlots = new int[MAX_POTIONS_TO_MOVE];
			int freeSlotCount = 0;
			for (int i = 0; i < 9 && freeSlotCount < MAX_POTIONS_TO_MOVE; i++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(i);
				if (stack.method_7960() || stack.method_7909() == class_1802.field_8469) {
					freeHotbarSlots[freeSlotCount++] = i;
				}
			}

			if (freeSlotCount == 0) {
				moveState = MoveState.IDLE;
				return;
			}

			openedInventory = !(client.field_1755 instanceof class_490);
			if (openedInventory) {
				client.method_1507(new class_490(client.field_1724));
				moveState = MoveState.OPENING_INVENTORY;
			} else {
				moveState = MoveState.MOVING_POTION;
			}

			// Находим зелья в инвентаре
			potionInventorySlots = new int[MAX_POTIONS_TO_MOVE];
			potionsToMove = 0;
			for (int inventorySlot = 9; inventorySlot < 36 && potionsToMove < freeSlotCount && potionsToMove < MAX_POTIONS_TO_MOVE; inventorySlot++) {
				class_1799 stack = client.field_1724.method_31548().method_5438(inventorySlot);
				if (stack.method_7909() == class_1802.field_8574) {
					class_1844 potionContents = stack.method_58695(class_9334.field_49651, class_1844.field_49274);
					for (class_1293 effect : potionContents.method_57397()) {
						if (effect.method_5579() == class_1294.field_5905) {
							potionInventorySlots[potionsToMove++] = inventorySlot;
							break;
						}
					}
				}
			}

			if (potionsToMove == 0) {
				if (openedInventory) client.method_1507(null);
				hasPotions = false;
				moveState = MoveState.IDLE;
				return;
			}

			currentPotionIndex = 0;
		}

		private static void handlePotionMove(class_310 client) {
			if (client.field_1724 == null || client.field_1761 == null) {
				if (openedInventory) client.method_1507(null);
				resetMoveState();
				return;
			}

			// Each call advances at most one step.
			switch (moveState) {
				case OPENING_INVENTORY -> {
					if (client.field_1755 instanceof class_490) {
						moveState = MoveState.MOVING_POTION;
					}
				}
				case MOVING_POTION -> {
					if (currentPotionIndex >= potionsToMove) {
						moveState = MoveState.WAITING_FOR_FINAL_DELAY;
						moveStartTime = System.currentTimeMillis();
						break;
					}

					int inventorySlot = potionInventorySlots[currentPotionIndex];
					int hotbarSlot = freeHotbarSlots[currentPotionIndex];

					// Преобразуем inventorySlot в screenSlot для InventoryScreen
					int screenSlotFrom = inventorySlot;
					// In the player screen handler, hotbar index h is screen slot 36+h, so hotbar
					// 2 becomes 38.
					int screenSlotTo = 36 + hotbarSlot;

					// Левый клик для взятия зелья
					client.field_1761.method_2906(
						client.field_1724.field_7498.field_7763,
						screenSlotFrom,
						0,  // Левая кнопка мыши
						class_1713.field_7790,  // Тип действия
						client.field_1724
					);

					// Левый клик для помещения зелья в хотбар
					client.field_1761.method_2906(
						client.field_1724.field_7498.field_7763,
						screenSlotTo,
						0,  // Левая кнопка мыши
						class_1713.field_7790,
						client.field_1724
					);

					// If the destination held bottles, the second click swaps them onto the
					// cursor, and this third click drops them into findBottleSlot's pick.
					class_1799 cursorStack = client.field_1724.field_7498.method_34255();
					if (!cursorStack.method_7960() && cursorStack.method_7909() == class_1802.field_8469) {
						int bottleSlot = findBottleSlot(client, inventorySlot);
						client.field_1761.method_2906(
							client.field_1724.field_7498.field_7763,
							bottleSlot,
							0,  // Левая кнопка мыши
							class_1713.field_7790,
							client.field_1724
						);
					}

					// The next potion moves only after the 190 ms pause.
					moveState = MoveState.WAITING_FOR_MOVE;
					moveStartTime = System.currentTimeMillis();
					currentPotionIndex++;
				}
				case WAITING_FOR_MOVE -> {
					if (System.currentTimeMillis() - moveStartTime >= MOVE_DELAY_MS) {
						moveState = MoveState.MOVING_POTION;
					}
				}
				case WAITING_FOR_FINAL_DELAY -> {
					// Waits 300 ms after the last move before leaving the screen.
					if (System.currentTimeMillis() - moveStartTime >= FINAL_DELAY_MS) {
						moveState = MoveState.CLOSING_INVENTORY;
					}
				}
				case CLOSING_INVENTORY -> {
					if (openedInventory) {
						client.method_1507(null);
					}
					resetMoveState();
				}
				default -> {
				}
			}
		}

		/**
		 * Leaves the slot arrays and hasPotions untouched; initiatePotionMove reallocates the
		 * arrays on the next attempt.
		 */
		private static void resetMoveState() {
			moveState = MoveState.IDLE;
			openedInventory = false;
			potionsToMove = 0;
			currentPotionIndex = 0;
			moveStartTime = 0;
		}

		private static void startDrinking(class_310 client) {
			if (client.field_1724 == null || client.field_1690 == null) return;
			client.field_1690.field_1904.method_23481(true);
		}

		/**
		 * Releases the held key, reselects the slot saved when drinking began and clears the drink
		 * state so the IDLE branch can start again.
		 */
		private static void stopDrinking(class_310 client) {
			if (client.field_1724 != null && client.field_1690 != null) {
				client.field_1690.field_1904.method_23481(false);
			}

			if (originalSlot != -1) {
				client.field_1724.method_31548().method_61496(originalSlot);
			}

			isDrinking = false;
			originalSlot = -1;
			potionSlot = -1;
		}
	}
}
