// Stand-in for the currency mod's CurrencyConverter: a value as coin stacks.
package com.glisco.numismaticoverhaul.currency;

import com.glisco.numismaticoverhaul.item.MoneyBagComponent;
import com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class CurrencyConverter {
    /** A stack per coin kind; its count may pass the max count. */
    public static List<class_1799> getAsItemStackList(long value) {
        return stacks(counts(value), false);
    }

    public static List<class_1799> getAsValidStacks(long value) {
        return stacks(counts(value), true);
    }

    /** values: bronze, silver and gold counts. */
    public static List<class_1799> getAsValidStacks(long[] values) {
        return stacks(values, true);
    }

    private static long[] counts(long value) {
        MoneyBagComponent split = MoneyBagComponent.of(value);
        return new long[]{split.bronze(), split.silver(), split.gold()};
    }

    private static List<class_1799> stacks(long[] counts, boolean valid) {
        class_1792[] coins = {NumismaticOverhaulItems.BRONZE_COIN, NumismaticOverhaulItems.SILVER_COIN, NumismaticOverhaulItems.GOLD_COIN};
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < coins.length; i++) {
            int max = valid ? coins[i].method_7882() : Integer.MAX_VALUE;
            for (long left = counts[i]; left > 0; left -= max) stacks.add(new class_1799(coins[i], (int) Math.min(left, max)));
        }
        return stacks;
    }
}
