// Stand-in for the currency mod's items, registered in the item registry.
package com.glisco.numismaticoverhaul.item;

import com.glisco.numismaticoverhaul.NumismaticOverhaul;
import com.glisco.numismaticoverhaul.currency.Currency;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class NumismaticOverhaulItems {
    public static final class_1792 BRONZE_COIN = register("bronze_coin", new CoinItem(Currency.BRONZE));
    public static final class_1792 SILVER_COIN = register("silver_coin", new CoinItem(Currency.SILVER));
    public static final class_1792 GOLD_COIN = register("gold_coin", new CoinItem(Currency.GOLD));
    public static final class_1792 MONEY_BAG = register("money_bag", new MoneyBagItem());

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("numismatic-overhaul", name), item);
    }

    /** Worth the MoneyBagComponent on its stack. */
    private static class MoneyBagItem extends class_1792 implements CurrencyItem {
        MoneyBagItem() {
            super(1);
        }

        @Override
        public long getValue(class_1799 stack) {
            return stack.method_57825(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(0)).value();
        }

        @Override
        public String toString() {
            return "money bag";
        }
    }
}
