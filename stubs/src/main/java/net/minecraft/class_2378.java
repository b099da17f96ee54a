// Stand-in for Minecraft's Registry: entries by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    /** register */
    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T entry) {
        // Replaces duplicate ids, unlike Minecraft, which throws.
        registry.entries.put(id, entry);
        return entry;
    }

    /** get */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
