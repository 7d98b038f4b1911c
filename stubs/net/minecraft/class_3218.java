// Stand-in for Minecraft's ServerWorld: sounds and particles are only recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<String> effects = new ArrayList<>();

    public void method_8396(class_1657 except, class_243 position, class_2960 sound, class_3419 category, float volume, float pitch) {
        effects.add(sound.toString());
    }

    /**
     * Returns nothing; ServerWorld returns how many players received particles.
     */
    public void method_14199(class_2960 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        effects.add(count + " " + particle);
    }
}
