// Stand-in for the currency mod's purse packet and its own handling on the player's inventory.
package com.glisco.numismaticoverhaul.network;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.currency.CurrencyConverter;
import com.glisco.numismaticoverhaul.currency.CurrencyHelper;
import io.wispforest.owo.network.ServerAccess;
import net.minecraft.class_3222;

public record RequestPurseActionC2SPacket(Action action, long value) {
    public enum Action {
        STORE_ALL, EXTRACT, EXTRACT_ALL
    }

    public static void handle(RequestPurseActionC2SPacket message, ServerAccess access) {
        class_3222 player = access.player();
        ModComponents.Purse purse = ModComponents.CURRENCY.get(player);
        long value = switch (message.action()) {
            case STORE_ALL -> -CurrencyHelper.getMoneyInInventory(player, true);
            case EXTRACT -> message.value() > 0 && message.value() <= purse.getValue() ? message.value() : 0;
            case EXTRACT_ALL -> purse.getValue();
        };
        CurrencyConverter.getAsValidStacks(Math.max(value, 0)).forEach(player.method_31548()::method_7398);
        purse.modify(-value);
    }
}
