// Stand-in for the currency mod's CoinItem.
package com.glisco.numismaticoverhaul.item;

import com.glisco.numismaticoverhaul.currency.Currency;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class CoinItem extends class_1792 implements CurrencyItem {
    public final Currency currency;

    public CoinItem(Currency currency) {
        super(99);
        this.currency = currency;
    }

    @Override
    public long getValue(class_1799 stack) {
        return currency.getRawValue(stack.method_7947());
    }

    @Override
    public String toString() {
        return currency.name().toLowerCase() + " coin";
    }
}
