// Stand-in for Minecraft's EnchantedBookItem.
package net.minecraft;

public final class class_1772 {
    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        // Minecraft keeps this among stored, not applied, enchantments.
        book.enchantments.put(entry.enchantment(), entry.level());
        return book;
    }
}
