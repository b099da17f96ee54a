// Stand-in for the currency mod's CurrencyItem: an item worth money.
package com.glisco.numismaticoverhaul.item;

import net.minecraft.class_1799;

public interface CurrencyItem {
    long getValue(class_1799 stack);
}
