// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft;

public final class class_8103 {
    public static final class_2960 field_43116 = new class_2960("minecraft", "bypasses_shield");
}
