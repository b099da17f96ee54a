// Stand-in for Minecraft's PlayerInventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public final List<class_1799> field_7548 = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    public final List<class_1799> field_7544 = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        field_7546 = player;
    }

    /** offerOrDrop: onto equal stacks first, then empty slots; the rest is dropped. */
    public void method_7398(class_1799 stack) {
        // Unlike Minecraft's, this never merges into the offhand stack, and any leftover is only
        // printed instead of being dropped into the world.
        for (class_1799 slot : field_7547) {
            if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                field_7547.get(i).method_7939(Math.min(stack.method_7947(), stack.method_7914()));
                stack.method_7934(field_7547.get(i).method_7947());
            }
        }
        if (!stack.method_7960()) System.out.println("dropped " + stack);
    }

    @Override
    public String toString() {
        List<class_1799> stacks = new ArrayList<>(field_7547);
        stacks.addAll(field_7544);
        stacks.addAll(field_7548);
        stacks.removeIf(class_1799::method_7960);
        return stacks.toString();
    }
}
