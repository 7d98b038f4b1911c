// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private final class_243 position;
    private class_243 velocity = new class_243(0, 0, 0);
    public boolean field_6037;
    public float height = 1.8F;
    public class_243 look = new class_243(0, 0, 1);

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.position = new class_243(x, y, z);
    }

    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return world; }
    public class_243 method_19538() { return position; }
    public double method_23317() { return position.x(); }
    public double method_23321() { return position.z(); }
    public double method_23323(double scale) { return position.y() + height * scale; }
    public class_243 method_33571() { return new class_243(position.x(), method_23323(0.85), position.z()); }
    /**
     * Gives the fixed look field whatever the tick delta; Minecraft derives it from pitch and yaw.
     */
    public class_243 method_5828(float tickDelta) { return look; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_5643(class_1282 source, float amount) { return false; }

    public class_243 method_24515() {
        return new class_243(Math.floor(position.x()), Math.floor(position.y()), Math.floor(position.z()));
    }
}
