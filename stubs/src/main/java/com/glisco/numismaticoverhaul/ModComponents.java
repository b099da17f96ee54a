// Stand-in for the currency mod's components: each player's purse.
package com.glisco.numismaticoverhaul;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1657;

public final class ModComponents {
    public static final Key CURRENCY = new Key();

    public static final class Key {
        private final Map<class_1657, Purse> purses = new WeakHashMap<>();

        public Purse get(class_1657 player) {
            return purses.computeIfAbsent(player, p -> new Purse());
        }
    }

    public static final class Purse {
        private long value;

        public long getValue() {
            return value;
        }

        public void modify(long delta) {
            value += delta;
        }
    }
}
