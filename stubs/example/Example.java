// Example: does the game's part in one short single-player scene and prints what Shield Mastery did.
package example;

import dev.misha.shieldmastery.ShieldMastery;

import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final class_3222 PLAYER = new class_3222(SERVER.world, 0, 64, 0);

    public static void main(String[] args) throws ReflectiveOperationException {
        FabricLoader.launch();
        for (class_1799 book : class_7706.build(class_7706.field_40202)) {
            book.enchantments.forEach((enchantment, level) -> System.out.println("Combat tab book: " + class_7923.field_41176.method_10221(enchantment) + " " + level));
        }

        SERVER.method_3760().method_14571().add(PLAYER);
        PLAYER.attackDamage = 6.0F;
        class_1799 shield = new class_1799(class_1802.field_8255);
        shield.enchantments.putAll(Map.of(ShieldMastery.REFLECTION, 2, ShieldMastery.COUNTERSTRIKE, 2, ShieldMastery.REINFORCED, 1));
        PLAYER.use(class_1268.field_5810, shield);
        class_1309 zombie = new class_1309(SERVER.world, 0, 64, 1.5);
        hit(3, new class_1282(zombie, zombie), "Player raises a Reflection II, Counterstrike II, Reinforced I shield; a zombie in front hits 100 ms later");
        System.out.println("  zombie velocity " + zombie.method_18798() + ", shield damage " + shield.damage + ", effects " + SERVER.world.effects
                + ", HUD flash bars " + class_310.method_1551().renderHud(320, 240).fills.size());
        attack(zombie, "Counter attack");

        PLAYER.use(class_1268.field_5810, null);
        SERVER.tick();
        PLAYER.use(class_1268.field_5810, shield);
        class_1309 skeleton = new class_1309(SERVER.world, 2, 64, 14);
        class_1676 arrow = new class_1676(SERVER.world, 0, 65.3, 1.0);
        arrow.method_18799(new class_243(0, 0, -1.5));
        hit(1, new class_1282(arrow, skeleton), "Shield lowered and raised; a skeleton's arrow hits at speed 1.5");
        class_243 velocity = arrow.method_18798();
        System.out.printf("  arrow velocity %s, speed %.3f, towards the skeleton's eyes %s, owned by the player: %b%n", velocity, velocity.method_1033(),
                skeleton.method_33571().method_1020(arrow.method_19538()).method_1029(), arrow.owner == PLAYER);
        hit(5, new class_1282(zombie, zombie), "Zombie hits 250 ms after the shield went up");

        SERVER.disconnect(PLAYER);
        SERVER.method_3760().method_14571().add(PLAYER);
        attack(zombie, "Player leaves and comes back; his attack");
    }

    private static void hit(int ticks, class_1282 source, String what) {
        for (int tick = 0; tick < ticks; tick++) SERVER.tick();
        float before = PLAYER.health;
        PLAYER.method_5643(source, 4.0F);
        System.out.printf("%s (4 damage): player health %.1f -> %.1f%n", what, before, PLAYER.health);
    }

    private static void attack(class_1309 target, String what) {
        float before = target.health;
        PLAYER.method_7324(target);
        System.out.printf("%s (6 damage): zombie health %.2f -> %.2f%n", what, before, target.health);
    }
}
