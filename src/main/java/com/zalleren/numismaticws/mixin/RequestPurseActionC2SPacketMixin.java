/*
 * Takes over server handling of purse action packets while the player has either a generic
 * container screen or a piggy bank open, so deposits and withdrawals move coins between the purse
 * and that container. The packet handler finds the open container and dispatches on the action to
 * one of three routines, each of which cancels the original handler. Any other action, or no
 * supported container, falls through to the original behavior. Withdrawals turn a value into coin
 * stacks and pass them to one insertion helper, which spills overflow into the player's own
 * inventory.
 */
package com.zalleren.numismaticws.mixin;

import com.zalleren.numismaticws.accesor.PiggyBankScreenHandlerAccessor;
import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.block.PiggyBankScreenHandler;
import com.glisco.numismaticoverhaul.currency.CurrencyConverter;
import com.glisco.numismaticoverhaul.currency.CurrencyHelper;
import com.glisco.numismaticoverhaul.item.CurrencyItem;
import com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems;
import com.glisco.numismaticoverhaul.network.RequestPurseActionC2SPacket;

import io.wispforest.owo.network.ServerAccess;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RequestPurseActionC2SPacket.class)
public class RequestPurseActionC2SPacketMixin {

    /**
     * Injected at the head with cancellation; once a routine calls cancel, the library's own
     * handling of that packet is skipped, so the purse is changed only here.
     */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private static void redirectPurseActions(RequestPurseActionC2SPacket message, ServerAccess access, CallbackInfo ci) {
        class_3222 serverPlayer = access.player();

        class_1263 targetInventory = null;
        // Only these two open handler types yield a target; any other screen leaves it null.
        if (serverPlayer.field_7512 instanceof class_1707 chestHandler) {
            targetInventory = chestHandler.method_7629();
        } else if (serverPlayer.field_7512 instanceof PiggyBankScreenHandler piggyHandler) {
            targetInventory = ((PiggyBankScreenHandlerAccessor) piggyHandler).numismaticws$getInventory();
        }

        // Returning without cancelling lets the original handler run unchanged.
        if (targetInventory == null) return;

        // Other actions fall through without cancelling and are left to the original handler.
        switch (message.action()) {
            case STORE_ALL -> handleStoreAll(serverPlayer, targetInventory, ci);
            case EXTRACT -> handleExtract(serverPlayer, targetInventory, message.value(), ci);
            case EXTRACT_ALL -> handleExtractAll(serverPlayer, targetInventory, ci);
            default -> {
            }
        }
    }

    /**
     * Moves every currency item in the container into the purse: each such slot adds its value to
     * the total and is cleared. The player's own carried money is added as well, and the purse is
     * credited in one step. Example: slots worth 500 raw units plus 200 carried credits 700.
     * Cancels in every case, even when nothing was found.
     */
    @Unique
    private static void handleStoreAll(class_1657 player, class_1263 targetInventory, CallbackInfo ci) {
        long totalValue = 0;
        for (int i = 0; i < targetInventory.method_5439(); i++) {
            class_1799 stack = targetInventory.method_5438(i);
            if (stack.method_7909() instanceof CurrencyItem currencyItem) {
                totalValue += currencyItem.getValue(stack);
                targetInventory.method_5447(i, class_1799.field_8037);
            }
        }
        // Same raw units as the per-item values above; the true flag is passed straight to the
        // library helper.
        totalValue += CurrencyHelper.getMoneyInInventory(player, true);
        // Both the purse credit and the container's dirty mark happen only for a positive total.
        if (totalValue > 0) {
            ModComponents.CURRENCY.get(player).modify(totalValue);
            targetInventory.method_5431();
        }
        ci.cancel();
    }

    /**
     * Withdraws exactly the requested value as coins into the container. A zero, negative or
     * unaffordable request changes nothing but is still cancelled, so the original handler cannot
     * act on it. Coins are placed before the purse is debited.
     */
    @Unique
    private static void handleExtract(class_1657 player, class_1263 targetInventory, long value, CallbackInfo ci) {
        if (value <= 0 || ModComponents.CURRENCY.get(player).getValue() < value) {
            ci.cancel();
            return;
        }

        // Converts the raw value to coin stacks; placement later clamps each one to its item's max
        // stack size.
        List<class_1799> stacks = CurrencyConverter.getAsItemStackList(value);
        insertIntoInventoryOrPlayer(player, targetInventory, stacks);
        ModComponents.CURRENCY.get(player).modify(-value);
        targetInventory.method_5431();
        ci.cancel();
    }

    /**
     * Withdraws the whole purse balance into the container; a balance of zero or less cancels
     * without any change.
     */
    @Unique
    private static void handleExtractAll(class_1657 player, class_1263 targetInventory, CallbackInfo ci) {
        long value = ModComponents.CURRENCY.get(player).getValue();
        if (value <= 0) {
            ci.cancel();
            return;
        }

        // Uses the converter's valid-stacks form, unlike the single extract; the helper still
        // splits each stack by max size.
        List<class_1799> stacks = CurrencyConverter.getAsValidStacks(value);
        insertIntoInventoryOrPlayer(player, targetInventory, stacks);
        ModComponents.CURRENCY.get(player).modify(-value);
        targetInventory.method_5431();
        ci.cancel();
    }

    /**
     * Places each stack from a copy, so the caller's list entries are not consumed, and hands any
     * leftover count to the player. A three-slot target while a piggy bank handler is open gets
     * bronze, silver and gold only in slots 0, 1 and 2, one attempt per stack; with max stack 64,
     * 100 bronze puts 64 in an empty slot 0 and gives 36 to the player. Any other target is filled
     * slot by slot until the copy is empty.
     */
    @Unique
    private static void insertIntoInventoryOrPlayer(class_1657 player, class_1263 targetInventory, List<class_1799> stacks) {
        for (class_1799 stackToPlace : stacks) {
            class_1799 remaining = stackToPlace.method_7972();

            // Piggy bank: each coin type goes into its own slot
            if (targetInventory.method_5439() == 3 && player.field_7512 instanceof PiggyBankScreenHandler) {
                // -1 marks an item outside the three coin types; it skips every slot and goes to
                // the player.
                int targetSlot = -1;
                if (stackToPlace.method_31574(NumismaticOverhaulItems.BRONZE_COIN)) {
                    targetSlot = 0;
                } else if (stackToPlace.method_31574(NumismaticOverhaulItems.SILVER_COIN)) {
                    targetSlot = 1;
                } else if (stackToPlace.method_31574(NumismaticOverhaulItems.GOLD_COIN)) {
                    targetSlot = 2;
                }

                // Only the coin's own slot is tried, so a full or mismatched slot sends the whole
                // stack to the player.
                if (targetSlot >= 0) {
                    class_1799 slotStack = targetInventory.method_5438(targetSlot);
                    if (slotStack.method_7960()) {
                        int toPlace = Math.min(remaining.method_7914(), remaining.method_7947());
                        class_1799 newStack = remaining.method_7972();
                        newStack.method_7939(toPlace);
                        targetInventory.method_5447(targetSlot, newStack);
                        remaining.method_7934(toPlace);
                    } else if (class_1799.method_31577(slotStack, remaining) && slotStack.method_7947() < slotStack.method_7914()) {
                        int space = slotStack.method_7914() - slotStack.method_7947();
                        int toAdd = Math.min(space, remaining.method_7947());
                        slotStack.method_7933(toAdd);
                        remaining.method_7934(toAdd);
                    }
                }
            } else {
                // Normal full-fill (chest or other inventories)
                for (int i = 0; i < targetInventory.method_5439() && !remaining.method_7960(); i++) {
                    // An empty slot takes at most one max stack, so a large stack spreads across
                    // several slots in order.
                    class_1799 slotStack = targetInventory.method_5438(i);
                    if (slotStack.method_7960()) {
                        int toPlace = Math.min(remaining.method_7914(), remaining.method_7947());
                        class_1799 newStack = remaining.method_7972();
                        newStack.method_7939(toPlace);
                        targetInventory.method_5447(i, newStack);
                        remaining.method_7934(toPlace);
                    } else if (class_1799.method_31577(slotStack, remaining) && slotStack.method_7947() < slotStack.method_7914()) {
                        int space = slotStack.method_7914() - slotStack.method_7947();
                        int toAdd = Math.min(space, remaining.method_7947());
                        slotStack.method_7933(toAdd);
                        remaining.method_7934(toAdd);
                    }
                }
            }

            // Give any leftovers to the player
            if (!remaining.method_7960()) {
                // Runs once per stack, so each coin type's overflow is handed over separately.
                player.method_31548().method_7398(remaining);
            }
        }
    }
}
