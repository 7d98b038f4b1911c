// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1309 {
    public float attackDamage = 1.0F;

    public class_1657(class_1937 world, double x, double y, double z) { super(world, x, y, z); }
    @Override
    public boolean method_5643(class_1282 source, float amount) { return super.method_5643(source, amount); }
    /**
     * Flat attackDamage; Minecraft adds cooldown and crits.
     */
    public void method_7324(class_1297 target) { target.method_5643(new class_1282(this, this), attackDamage); }
}
