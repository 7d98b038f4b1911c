// Stand-in for Minecraft's ItemStack.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1799 {
    public final class_1792 item;
    public final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();
    public int count = 1;
    public int damage;

    public class_1799(class_1792 item) { this.item = item; }
    public boolean method_31574(class_1792 item) { return count > 0 && this.item == item; }

    /**
     * Unlike Minecraft, Unbreaking and creative mode never lessen this wear.
     */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBreak) {
        damage += amount;
        if (damage >= item.maxDamage) {
            count = 0;
            onBreak.accept(entity);
        }
    }
}
