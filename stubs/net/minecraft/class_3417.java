// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public final class class_3417 {
    public static final class_2960 field_15150 = new class_2960("minecraft", "item.shield.block");
}
