// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2960 field_11205 = new class_2960("minecraft", "crit");
}
