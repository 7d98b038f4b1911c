// Stand-in for Minecraft's ItemGroups.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_7706 {
    public static final class_2960 field_40202 = new class_2960("minecraft", "combat");

    // Host action: build a tab, whose entries the listeners for its key fill.
    public static List<class_1799> build(class_2960 key) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).listeners.forEach(listener -> listener.modifyEntries(entries));
        return entries.stacks;
    }
}
