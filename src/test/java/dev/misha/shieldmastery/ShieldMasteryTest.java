/*
 * Exercises ShieldMastery against the stub game. JUnit gives each test a fresh server, a listed
 * player at the origin, a zombie 1.5 blocks in front of the player and a plain shield. The tests
 * raise the shield, tick the server, then read health, velocities, shield damage and HUD fills.
 * Tests that change the static CONFIG or a client option set it back after their checks.
 */
package dev.misha.shieldmastery;

import static dev.misha.shieldmastery.ShieldMastery.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShieldMasteryTest {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3222 player = new class_3222(server.world, 0, 64, 0);
    /**
     * The stub's default look is +z, so z 1.5 puts the zombie in front of the player, where a
     * parry can take its hit.
     */
    private final class_1309 zombie = new class_1309(server.world, 0, 64, 1.5);
    private final class_1282 zombieHit = new class_1282(zombie, zombie);
    private final class_1799 shield = new class_1799(class_1802.field_8255);

    {
        server.method_3760().method_14571().add(player);
    }

    @BeforeAll
    static void launch() throws ReflectiveOperationException {
        if (REFLECTION == null) FabricLoader.launch();
    }

    // Lowers the shield for a tick, then raises it for the tick that starts the block.
    private void raise() {
        player.use(class_1268.field_5810, null);
        server.tick();
        player.use(class_1268.field_5810, shield);
        server.tick();
    }

    /**
     * True only when damage returns false and health is unchanged; the stub damage path subtracts
     * and returns true, so this means the mod cancelled the 4 damage.
     */
    private boolean parried(class_1282 source) {
        float before = player.health;
        return !player.method_5643(source, 4.0F) && player.health == before;
    }

    private float attackZombie() {
        float before = zombie.health;
        player.method_7324(zombie);
        return before - zombie.health;
    }

    @Test
    void configIsWrittenWithDefaultsAndClamped() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("shield_mastery.json");
        Files.deleteIfExists(file);
        assertEquals(200, ShieldMasteryConfig.load().parryWindowMilliseconds);
        assertTrue(Files.readString(file).contains("\"attackerKnockback\": 0.65"));
        // 10 is raised to 50 and 3 lowered to 0.95, and the clamped values are written back to the
        // file.
        Files.writeString(file, "{\"parryWindowMilliseconds\": 10, \"stabilityReductionPerLevel\": 3}");
        assertEquals(0.95, ShieldMasteryConfig.load().stabilityReductionPerLevel);
        assertTrue(Files.readString(file).contains("\"parryWindowMilliseconds\": 50"));
        Files.writeString(file, "{");
        assertEquals(200, ShieldMasteryConfig.load().parryWindowMilliseconds);
        Files.writeString(file, "");
        assertEquals(1.15, ShieldMasteryConfig.load().counterstrikeBaseMultiplier);
    }

    @Test
    void enchantmentsAreRegisteredForShieldsWithConfiguredRules() {
        assertEquals("shield_mastery:counterstrike", class_7923.field_41176.method_10221(COUNTERSTRIKE).toString());
        assertTrue(STABILITY.method_8192(shield));
        assertFalse(STABILITY.method_8192(new class_1799(class_1802.field_8598)));
        // The new maximum shows without re-registering, and 3 is put back for the other tests.
        CONFIG.stabilityMaxLevel = 5;
        assertEquals(5, STABILITY.method_8183());
        CONFIG.stabilityMaxLevel = 3;

        assertFalse(REINFORCED.method_8188(class_1893.field_9119));
        CONFIG.reinforcedConflictsWithUnbreaking = false;
        assertTrue(REINFORCED.method_8188(class_1893.field_9119));
        CONFIG.reinforcedConflictsWithUnbreaking = true;
    }

    @Test
    void combatTabHoldsOneBookPerLevel() {
        var books = class_7706.build(class_7706.field_40202);
        assertEquals(12, books.size());
        assertEquals(3, books.get(2).enchantments.get(REFLECTION));
    }

    @Test
    void meleeParryBlocksKnocksBackWearsAndFlashes() {
        shield.enchantments.put(REINFORCED, 2);
        CONFIG.parryShieldDurabilityCost = 3;
        raise();
        // Four extra ticks still land inside the parry window; the next test shows that five fall
        // outside it.
        for (int tick = 0; tick < 4; tick++) server.tick();
        assertTrue(parried(zombieHit));
        CONFIG.parryShieldDurabilityCost = 1;
        assertEquals(0.65, zombie.method_18798().z());
        // Reinforced II brings the configured cost of 3 down to 2 damage on the shield.
        assertEquals(2, shield.damage);
        class_310 client = class_310.method_1551();
        // A parry leaves four fill bars in the next HUD frame; with field_1842 set, the frame
        // draws none.
        assertEquals(4, client.renderHud(320, 240).fills.size());
        client.field_1690.field_1842 = true;
        assertEquals(0, client.renderHud(320, 240).fills.size());
        client.field_1690.field_1842 = false;
    }

    @Test
    void parryNeedsTheWindowTheFrontAFreshBlockAStoppableSourceAndAPlayerWhoStays() {
        raise();
        for (int tick = 0; tick < 5; tick++) server.tick();
        assertFalse(parried(zombieHit));
        raise();
        // A source tagged field_43116 is not parried, and neither is an attacker behind the
        // player. Neither hit uses up the window: the zombie's hit right after is still parried.
        assertFalse(parried(new class_1282(zombie, zombie, class_8103.field_43116)));
        assertFalse(parried(new class_1282(new class_1309(server.world, 0, 64, -1.5), null)));
        assertTrue(parried(zombieHit));
        assertFalse(parried(zombieHit));
        raise();
        assertTrue(parried(zombieHit));
        raise();
        // After disconnect, canParry is false and the counter bonus from the parry just before no
        // longer applies, leaving a plain 1.0 attack.
        server.disconnect(player);
        assertFalse(canParry(player));
        assertEquals(1.0F, attackZombie());
    }

    @Test
    void reflectionAimsAtTheShooterFasterElseReverses() {
        class_1309 skeleton = new class_1309(server.world, 2, 64, 14);
        class_1676 arrow = new class_1676(server.world, 0, 65.3, 1.0);
        arrow.method_18799(new class_243(0, 0, -1.5));
        raise();
        // Without Reflection, the parried arrow's velocity is just reversed, from -1.5 to +1.5
        // along z.
        assertTrue(parried(new class_1282(arrow, skeleton)));
        assertEquals(0.0, arrow.method_18798().method_1020(new class_243(0, 0, 1.5)).method_1033());

        shield.enchantments.put(REFLECTION, 2);
        raise();
        // Already moving at +1.5 after the first parry, the arrow leaves at 1.4 times that, 2.1,
        // straight at the skeleton's eyes, (2, 65.53, 14) in the stub, and now belongs to the
        // player.
        parried(new class_1282(arrow, skeleton));
        class_243 toSkeleton = skeleton.method_33571().method_1020(arrow.method_19538()).method_1029();
        assertEquals(1.5 * 1.4, arrow.method_18798().method_1033(), 1.0E-9);
        assertEquals(1.0, arrow.method_18798().method_1029().method_1026(toSkeleton), 1.0E-9);
        assertSame(player, arrow.owner);
    }

    @Test
    void counterAttackIsMultipliedOnceAfterAParry() {
        shield.enchantments.put(COUNTERSTRIKE, 2);
        raise();
        parried(zombieHit);
        // The first attack after the parry does 1.35 instead of 1.0; the second shows the bonus is
        // used up.
        assertEquals(1.35F, attackZombie(), 1.0E-5);
        assertEquals(1.0F, attackZombie());
    }

    @Test
    void stabilityReducesKnockbackWhileBlocking() {
        shield.enchantments.put(STABILITY, 2);
        player.method_6005(1.0, 0, -1);
        assertEquals(1.0, player.method_18798().z(), 1.0E-9);
        raise();
        // Clears the earlier push, which the stub knockback would halve and add: 0.5 + 0.64 = 1.14
        // instead of 0.64.
        player.method_18799(new class_243(0, 0, 0));
        player.method_6005(1.0, 0, -1);
        assertEquals(0.64, player.method_18798().z(), 1.0E-9);
    }
}
