/*
 * Defines one enchantment type that only shield stacks accept; its four kinds differ only in which
 * config field caps their level and whether Unbreaking is refused.
 */
package dev.misha.shieldmastery;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1893;

public final class ShieldEnchantment extends class_1887 {
    private final Kind kind;

    public enum Kind { REFLECTION, STABILITY, COUNTERSTRIKE, REINFORCED }

    public ShieldEnchantment(Kind kind) {
        super(class_1887.class_1888.field_9088, class_1886.field_9082, new class_1304[]{class_1304.field_6173, class_1304.field_6171});
        this.kind = kind;
    }

    // Only shields can carry these enchantments.
    public boolean method_8192(class_1799 stack) {
        return stack.method_31574(class_1802.field_8255);
    }

    @Override
    public int method_8183() {
        // The cap is read from the shared config on every call, and a successful load clamps each
        // cap to 1 through 10.
        return switch (this.kind) {
            case REFLECTION -> ShieldMastery.CONFIG.reflectionMaxLevel;
            case STABILITY -> ShieldMastery.CONFIG.stabilityMaxLevel;
            case COUNTERSTRIKE -> ShieldMastery.CONFIG.counterstrikeMaxLevel;
            case REINFORCED -> ShieldMastery.CONFIG.reinforcedMaxLevel;
        };
    }

    @Override
    protected boolean method_8180(class_1887 other) {
        // Returning false forbids the pair; Unbreaking is refused only for REINFORCED and only
        // while the config flag is on, otherwise the inherited check decides.
        if (this.kind == Kind.REINFORCED
                && ShieldMastery.CONFIG.reinforcedConflictsWithUnbreaking
                && other == class_1893.field_9119) {
            return false;
        }
        return super.method_8180(other);
    }
}
