/*
 * Hooks every living entity: incoming damage to method_5643 first goes through
 * ShieldMastery.applyCounterBonus, and knockback strength to method_6005 shrinks by the Stability
 * level while the entity is a player blocking with a shield.
 */
package dev.misha.shieldmastery.mixin;

import dev.misha.shieldmastery.ShieldMastery;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    // A player's attack reaches its target here.
    @ModifyVariable(method = "method_5643", at = @At("HEAD"), argsOnly = true)
    private float shieldMastery$counterBonus(float amount) {
        return ShieldMastery.applyCounterBonus(amount);
    }

    // Capped at 95%, like Reinforced.
    @ModifyVariable(method = "method_6005", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double shieldMastery$stability(double strength) {
        if (!((Object) this instanceof class_3222 player) || !ShieldMastery.isShieldBlocking(player)) return strength;
        int stability = ShieldMastery.getShieldLevel(player, ShieldMastery.STABILITY);
        // At 0.18 per level, Stability II keeps 1 - 0.36 = 0.64 of the push.
        return strength * (1.0 - Math.min(0.95, stability * ShieldMastery.CONFIG.stabilityReductionPerLevel));
    }
}
