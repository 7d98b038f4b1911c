// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public class_243 method_1020(class_243 other) { return new class_243(x - other.x, y - other.y, z - other.z); }
    public class_243 method_18805(double scaleX, double scaleY, double scaleZ) { return new class_243(x * scaleX, y * scaleY, z * scaleZ); }
    public class_243 method_1021(double scale) { return method_18805(scale, scale, scale); }
    public double method_1026(class_243 other) { return x * other.x + y * other.y + z * other.z; }
    public double method_1033() { return Math.sqrt(method_1026(this)); }

    @Override
    public String toString() { return String.format("(%.3f, %.3f, %.3f)", x, y, z); }

    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1.0 / length);
    }
}
