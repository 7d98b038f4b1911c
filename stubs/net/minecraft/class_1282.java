// Stand-in for Minecraft's DamageSource.
package net.minecraft;

import java.util.List;

public class class_1282 {
    private final class_1297 source;
    private final class_1297 attacker;
    private final List<class_2960> tags;

    public class_1282(class_1297 source, class_1297 attacker, class_2960... tags) {
        this.source = source;
        this.attacker = attacker;
        this.tags = List.of(tags);
    }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    public class_243 method_5510() { return source == null ? null : source.method_19538(); }
    /**
     * Checks constructor tags only, not the damage type's tags as in Minecraft.
     */
    public boolean method_48789(class_2960 tag) { return tags.contains(tag); }
}
