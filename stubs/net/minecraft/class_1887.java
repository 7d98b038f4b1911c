// Stand-in for Minecraft's Enchantment.
package net.minecraft;

public class class_1887 {
    public enum class_1888 { field_9088 }

    public class_1887(class_1888 rarity, class_1886 target, class_1304[] slots) {}
    /**
     * Durability decides, not Minecraft's enchantment target.
     */
    public boolean method_8192(class_1799 stack) { return stack.item.maxDamage > 0; }
    public int method_8183() { return 1; }
    protected boolean method_8180(class_1887 other) { return this != other; }
    public final boolean method_8188(class_1887 other) { return method_8180(other) && other.method_8180(this); }
}
