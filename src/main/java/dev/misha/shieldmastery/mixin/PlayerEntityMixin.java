/*
 * Turns a qualifying hit on a server player into a parry by using Mixin injections at the start of
 * the damage method. The hit must pass every check: the player is shield-blocking, is allowed to
 * parry, faces the source, and the source does not match the excluded tag. A parried projectile is
 * sent back and a living attacker is pushed away. The shield then loses durability, sound and
 * particles play, completeParry runs, and the damage is cancelled. A second pair of injections
 * wraps method_7324 in beginCounterAttack and endCounterAttack so ShieldMastery can track a
 * counter while that call runs.
 */
package dev.misha.shieldmastery.mixin;

import dev.misha.shieldmastery.ShieldMastery;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void shieldMastery$parry(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Failing any check returns without setting a value, so the normal damage handling runs
        // unchanged.
        if (!((Object) this instanceof class_3222 player)
                || source.method_48789(class_8103.field_43116)
                || !ShieldMastery.isShieldBlocking(player)
                || !ShieldMastery.canParry(player)
                || !shieldMastery$isInFront(player, source)) {
            return;
        }

        class_1297 direct = source.method_5526();
        class_1297 attacker = source.method_5529();
        // A projectile takes priority; the attacker is pushed back only when nothing was
        // reflected, and never when the player is its own attacker.
        if (direct instanceof class_1676 projectile) {
            shieldMastery$reflect(player, projectile, attacker);
        } else if (attacker instanceof class_1309 living && attacker != player) {
            // The push uses the configured strength and the horizontal offset between the attacker
            // and the player.
            living.method_6005(ShieldMastery.CONFIG.attackerKnockback,
                    player.method_23317() - living.method_23317(), player.method_23321() - living.method_23321());
        }

        class_1799 shield = player.method_6030();
        int reinforced = ShieldMastery.getShieldLevel(player, ShieldMastery.REINFORCED);
        // Reduction is capped at 95%. For example, Reinforced 3 at 0.1 per level gives 0.3, so a
        // cost of 5 becomes ceil(3.5) = 4.
        double reduction = Math.min(0.95, reinforced * ShieldMastery.CONFIG.reinforcedDurabilityReductionPerLevel);
        int durability = (int) Math.ceil(ShieldMastery.CONFIG.parryShieldDurabilityCost * (1.0 - reduction));
        // A configured cost of zero or below leaves the shield untouched.
        if (durability > 0) {
            shield.method_7956(durability, player, broken -> broken.method_20236(player.method_6058()));
        }

        class_3218 world = player.method_51469();
        world.method_8396(null, player.method_24515(), class_3417.field_15150, class_3419.field_15248, 0.9f, 1.25f);
        world.method_14199(class_2398.field_11205, player.method_23317(), player.method_23323(0.55), player.method_23321(), 8, 0.35, 0.35, 0.35, 0.08);
        ShieldMastery.completeParry(player);
        // Returning false at HEAD cancels the vanilla damage, so a parry deals none.
        cir.setReturnValue(false);
    }

    @Inject(method = "method_7324", at = @At("HEAD"))
    private void shieldMastery$beginCounter(class_1297 target, CallbackInfo ci) {
        // Only server players start a counter; the matching end call below runs without this
        // check.
        if ((Object) this instanceof class_3222 player) ShieldMastery.beginCounterAttack(player);
    }

    @Inject(method = "method_7324", at = @At("RETURN"))
    private void shieldMastery$endCounter(class_1297 target, CallbackInfo ci) {
        ShieldMastery.endCounterAttack();
    }

    // Horizontal check that the damage comes from the side the player is facing.
    private static boolean shieldMastery$isInFront(class_3222 player, class_1282 source) {
        class_243 position = source.method_5510();
        // A source without a position counts as in front, so it can always be parried.
        if (position == null) return true;
        // Zeroing the vertical part ignores height, and a positive dot product means the source
        // lies within 90 degrees of the look direction.
        class_243 toSource = position.method_1020(player.method_19538()).method_18805(1, 0, 1).method_1029();
        class_243 look = player.method_5828(1.0F).method_18805(1, 0, 1).method_1029();
        return toSource.method_1026(look) > 0;
    }

    private static void shieldMastery$reflect(class_3222 player, class_1676 projectile, class_1297 attacker) {
        class_243 current = projectile.method_18798();
        // The 0.25 floor keeps a nearly stopped projectile from barely moving after reflection.
        // For example, speed 1.0 with Reflection 2 at 0.25 per level becomes 1.5.
        double speed = Math.max(0.25, current.method_1033());
        int reflection = ShieldMastery.getShieldLevel(player, ShieldMastery.REFLECTION);
        double reflectedSpeed = speed * (1.0 + reflection * ShieldMastery.CONFIG.reflectionSpeedBonusPerLevel);
        class_243 direction;
        // With at least one Reflection level, the projectile is aimed at the attacker. Otherwise
        // its current velocity is simply reversed.
        if (reflection > 0 && attacker != null && attacker != player) {
            direction = attacker.method_33571().method_1020(projectile.method_19538()).method_1029();
        } else {
            direction = current.method_1021(-1).method_1029();
        }
        projectile.method_7432(player);
        projectile.method_18799(direction.method_1021(reflectedSpeed));
        projectile.field_6037 = true;
    }
}
