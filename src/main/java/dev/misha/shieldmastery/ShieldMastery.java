/*
 * Registers the four shield enchantments, adds their books to a creative tab, and keeps per-player
 * parry state keyed by UUID. A server-tick handler records the tick at which each player starts
 * shield blocking, and canParry measures the parry window from that tick. completeParry blocks
 * further parries for that block, stores the Counterstrike level as a charge and notifies the
 * client. The charge becomes a thread-local multiplier that beginCounterAttack sets,
 * applyCounterBonus consumes once and endCounterAttack discards, in that order on one thread.
 */
package dev.misha.shieldmastery;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1772;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShieldMastery implements ModInitializer {
    public static final String MOD_ID = "shield_mastery";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_2960 PARRY_PACKET = id("parry");

    public static final ShieldMasteryConfig CONFIG = ShieldMasteryConfig.load();
    public static class_1887 REFLECTION;
    public static class_1887 STABILITY;
    public static class_1887 COUNTERSTRIKE;
    public static class_1887 REINFORCED;

    private static final Map<UUID, Long> BLOCK_STARTED = new HashMap<>();
    /**
     * Holds players who already parried during the current block; each is removed when they stop
     * blocking, so each raised shield allows at most one parry.
     */
    private static final Set<UUID> PARRIED_THIS_BLOCK = new HashSet<>();
    private static final Map<UUID, Integer> COUNTER_CHARGES = new HashMap<>();
    /**
     * Thread-local so a multiplier set by beginCounterAttack is seen only by an applyCounterBonus
     * call on the same thread.
     */
    private static final ThreadLocal<Float> ACTIVE_COUNTER_MULTIPLIER = new ThreadLocal<>();

    public void onInitialize() {
        REFLECTION = register("reflection", new ShieldEnchantment(ShieldEnchantment.Kind.REFLECTION));
        STABILITY = register("stability", new ShieldEnchantment(ShieldEnchantment.Kind.STABILITY));
        COUNTERSTRIKE = register("counterstrike", new ShieldEnchantment(ShieldEnchantment.Kind.COUNTERSTRIKE));
        REINFORCED = register("reinforced", new ShieldEnchantment(ShieldEnchantment.Kind.REINFORCED));

        // Track the world time at which each player started blocking with a shield.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                UUID id = player.method_5667();
                if (isShieldBlocking(player)) {
                    // putIfAbsent keeps the first tick of an unbroken block, so holding the shield
                    // up does not keep renewing the parry window.
                    BLOCK_STARTED.putIfAbsent(id, player.method_37908().method_8510());
                } else {
                    // Lowering the shield resets both the start tick and the one-parry lock, so
                    // the next raise opens a fresh window.
                    BLOCK_STARTED.remove(id);
                    PARRIED_THIS_BLOCK.remove(id);
                }
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                clearPlayer(handler.field_14140.method_5667()));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            addBooks(entries, REFLECTION);
            addBooks(entries, STABILITY);
            addBooks(entries, COUNTERSTRIKE);
            addBooks(entries, REINFORCED);
        });

        LOGGER.info("Shield Mastery 1.0.0 initialized with a {} ms parry window", CONFIG.parryWindowMilliseconds);
    }

    private static void addBooks(FabricItemGroupEntries entries, class_1887 enchantment) {
        // Adds one book per level, from 1 up to the configured cap; a cap of 3 adds three books.
        for (int level = 1; level <= enchantment.method_8183(); level++) {
            entries.method_45420(class_1772.method_7808(new class_1889(enchantment, level)));
        }
    }

    private static class_1887 register(String path, class_1887 enchantment) {
        return class_2378.method_10230(class_7923.field_41176, id(path), enchantment);
    }

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    public static boolean isShieldBlocking(class_3222 player) {
        return player.method_6039() && player.method_6030().method_31574(class_1802.field_8255);
    }

    public static boolean canParry(class_3222 player) {
        Long started = BLOCK_STARTED.get(player.method_5667());
        if (started == null || PARRIED_THIS_BLOCK.contains(player.method_5667())) return false;
        // Convert the window from milliseconds to server ticks (50 ms each), at least one tick.
        long windowTicks = Math.max(1L, class_3532.method_15384(CONFIG.parryWindowMilliseconds / 50.0D));
        return player.method_37908().method_8510() - started <= windowTicks;
    }

    public static void completeParry(class_3222 player) {
        PARRIED_THIS_BLOCK.add(player.method_5667());
        // The level can be 0, and a charge is still stored, so every parry grants a counter at
        // least at the base multiplier.
        int counterLevel = class_1890.method_8225(COUNTERSTRIKE, player.method_6030());
        COUNTER_CHARGES.put(player.method_5667(), counterLevel);
        ServerPlayNetworking.send(player, PARRY_PACKET, PacketByteBufs.empty());
    }

    public static void beginCounterAttack(class_3222 player) {
        // remove makes the charge single-use, so a second attack finds no entry and sets nothing.
        Integer level = COUNTER_CHARGES.remove(player.method_5667());
        if (level == null) return;
        // With the defaults, level 3 gives 1.15 + 0.10 × 3 = 1.45, and level 0 gives 1.15.
        float multiplier = (float) (CONFIG.counterstrikeBaseMultiplier + CONFIG.counterstrikeBonusPerLevel * level);
        ACTIVE_COUNTER_MULTIPLIER.set(multiplier);
    }

    public static float applyCounterBonus(float amount) {
        Float multiplier = ACTIVE_COUNTER_MULTIPLIER.get();
        if (multiplier == null) return amount;
        // Cleared before scaling, so only the first damage amount after beginCounterAttack is
        // multiplied.
        ACTIVE_COUNTER_MULTIPLIER.remove();
        return amount * multiplier;
    }

    public static void endCounterAttack() {
        // Drops a multiplier that no damage consumed, so it cannot carry over to a later attack on
        // this thread.
        ACTIVE_COUNTER_MULTIPLIER.remove();
    }

    public static void clearPlayer(UUID id) {
        BLOCK_STARTED.remove(id);
        PARRIED_THIS_BLOCK.remove(id);
        COUNTER_CHARGES.remove(id);
    }

    public static int getShieldLevel(class_3222 player, class_1887 enchantment) {
        class_1799 stack = player.method_6030();
        return stack.method_31574(class_1802.field_8255) ? class_1890.method_8225(enchantment, stack) : 0;
    }
}
