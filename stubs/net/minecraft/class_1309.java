// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    private class_1799 activeItem;
    private class_1268 activeHand;

    public class_1309(class_1937 world, double x, double y, double z) { super(world, x, y, z); }
    public boolean method_6039() { return activeItem != null; }
    public class_1799 method_6030() { return activeItem; }
    public class_1268 method_6058() { return activeHand; }
    public void method_20236(class_1268 hand) {}

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        health -= amount;
        return true;
    }

    /**
     * Unlike Minecraft, strength is not scaled by knockback resistance, and the vertical part is
     * set even off the ground.
     */
    public void method_6005(double strength, double x, double z) {
        if (strength <= 0) return;
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        class_243 velocity = method_18798();
        field_6037 = true;
        method_18799(new class_243(velocity.x() / 2 - push.x(), Math.min(0.4, velocity.y() / 2 + strength), velocity.z() / 2 - push.z()));
    }

    // Host action: raise (a stack) or lower (null) the item in use.
    public void use(class_1268 hand, class_1799 stack) {
        activeHand = hand;
        activeItem = stack;
    }
}
