// Stand-in for the currency mod's CurrencyHelper.
package com.glisco.numismaticoverhaul.currency;

import com.glisco.numismaticoverhaul.item.CurrencyItem;
import java.util.List;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

public final class CurrencyHelper {
    /** The value of the player's currency items, taken out when remove is true. */
    public static long getMoneyInInventory(class_1657 player, boolean remove) {
        class_1661 inventory = player.method_31548();
        long value = 0;
        for (List<class_1799> stacks : List.of(inventory.field_7547, inventory.field_7548, inventory.field_7544)) {
            for (int i = 0; i < stacks.size(); i++) {
                if (stacks.get(i).method_7909() instanceof CurrencyItem currencyItem) {
                    value += currencyItem.getValue(stacks.get(i));
                    if (remove) stacks.set(i, class_1799.field_8037);
                }
            }
        }
        return value;
    }
}
