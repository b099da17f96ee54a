// Stand-in for Minecraft's SimpleInventory: n slots, empty at first.
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Only stores the stack; Minecraft's also caps its count and marks the inventory dirty.
        stacks[slot] = stack;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].method_7960()) text.append(text.length() > 1 ? ", " : "").append(i).append('=').append(stacks[i]);
        }
        return text.append('}').toString();
    }
}
