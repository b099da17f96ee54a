/*
 * Extends the waystone utilities so that a teleport cost paid in a coin item can be met from loose
 * coins, from value stored in money bags and from the purse balance. The containsItem hook counts
 * all three sources in whole coins of the requested type. The removeItem hook takes loose coins
 * first, then bag value, then purse value. The canTeleport hook charges the player through those
 * two methods, adds the paid coins to the waystone block entity's item list and returns true. The
 * helpers turn bag value into whole coins and tidy a bag after it is drawn down.
 */
package com.zalleren.numismaticws.mixin;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.NumismaticOverhaul;
import com.glisco.numismaticoverhaul.currency.CurrencyConverter;
import com.glisco.numismaticoverhaul.item.CoinItem;
import com.glisco.numismaticoverhaul.item.MoneyBagComponent;
import com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wraith.fwaystones.FabricWaystones;
import wraith.fwaystones.access.WaystoneValue;
import wraith.fwaystones.block.WaystoneBlockEntity;
import wraith.fwaystones.util.FWConfigModel;
import wraith.fwaystones.util.TeleportSources;
import wraith.fwaystones.util.Utils;

@Mixin(Utils.class)
public abstract class UtilsMixin {

    /**
     * Decides the check for coin items only: true once loose coins, whole coins covered by bags
     * and whole coins covered by the purse reach maxAmount. Example: need 10 with 4 loose, bags
     * worth 3 coins and a purse worth 3.5 coins counts 4+3+3 = 10, so true.
     */
    @Inject(method = "containsItem",
            at = @At("HEAD"), cancellable = true)
    private static void addCoinsFromBagsAndPurse(class_1661 inventory, class_1792 item, int maxAmount, CallbackInfoReturnable<Boolean> cir) {
        // Non-coin items return without a value, so the original count runs.
        if (!(item instanceof CoinItem coinItem)) return;

        // Raw value of one coin of this type; bag and purse values are divided by it to get whole
        // coins.
        long itemValue = coinItem.currency.getRawValue(1);
        long total = 0;

        // The same scan repeats over each of the inventory's three stack lists.
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }
        for (class_1799 stack : inventory.field_7544) {
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }
        for (class_1799 stack : inventory.field_7548) {
            if (stack.method_7909() == item) {
                total += stack.method_7947();
            } else if (stack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                total += getCoinCountFromBag(stack, itemValue);
            }
        }

        // Integer division drops part-coins, so a purse worth less than one coin adds nothing.
        total += ModComponents.CURRENCY.get(inventory.field_7546).getValue() / itemValue;

        cir.setReturnValue(total >= maxAmount);
    }

    /**
     * For coin items, removes totalAmount in order: loose stacks across the three lists, then bags
     * in the same list order, then the purse for the rest, and always cancels the original.
     * Non-coin items fall through to the original. The purse step subtracts without a balance
     * check of its own, so callers confirm with containsItem first, as canTeleport below does.
     */
    @Inject(method = "removeItem",
            at = @At("HEAD"), cancellable = true)
    private static void removeCoinsFromBagsAndPurse(class_1661 inventory, class_1792 item, int totalAmount, CallbackInfo ci) {
        if (!(item instanceof CoinItem coinItem)) return;

        long itemValue = coinItem.currency.getRawValue(1);
        long remaining = totalAmount;

        // Check and deduct from loose coin stacks
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                // Shrinks by the smaller of need and count, but remaining drops by the whole count
                // and may go negative, which the check treats as done; need 5 from a stack of 8
                // removes 5 and leaves -3.
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (class_1799 stack : inventory.field_7544) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (class_1799 stack : inventory.field_7548) {
            if (stack.method_7909() == item) {
                long amount = stack.method_7947();
                stack.method_7934((int) Math.min(remaining, amount));
                remaining -= amount;
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }

        // Check and deduct from money bags
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            class_1799 bagStack = inventory.field_7547.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                // removeFromBag returns whole coins taken, never more than remaining.
                remaining -= removeFromBag(bagStack, itemValue, remaining);
                // Must follow each deduction with the bag's index, since the slot may be replaced
                // by an empty or compacted stack.
                handleBagPostDeduction(inventory.field_7547, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (int i = 0; i < inventory.field_7544.size(); i++) {
            class_1799 bagStack = inventory.field_7544.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                remaining -= removeFromBag(bagStack, itemValue, remaining);
                handleBagPostDeduction(inventory.field_7544, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }
        for (int i = 0; i < inventory.field_7548.size(); i++) {
            class_1799 bagStack = inventory.field_7548.get(i);
            if (bagStack.method_7909() == NumismaticOverhaulItems.MONEY_BAG) {
                remaining -= removeFromBag(bagStack, itemValue, remaining);
                handleBagPostDeduction(inventory.field_7548, i, bagStack);
                if (remaining <= 0) {
                    ci.cancel();
                    return;
                }
            }
        }

        // Deduct any remaining from purse
        if (remaining > 0) {
            // Converts leftover coins back to raw value; 2 coins at raw value 100 each takes 200
            // from the purse.
            long toDeduct = remaining * itemValue;
            ModComponents.CURRENCY.get(inventory.field_7546).modify(-toDeduct);
        }

        // Reached once the purse has covered the rest, so the original removal never runs for
        // coins.
        ci.cancel();
    }

    /**
     * Injected where the original calls a stack increment, so it runs only on paths that reach
     * that call; setting a return value skips the rest of the original. Client side, a cost not
     * taken, or no waystone storage returns early and lets the original continue.
     */
    @Inject(method = "canTeleport",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/item/ItemStack;increment(I)V"),
            cancellable = true)
    private static void handleWaystoneInventoryCoinStack(class_1657 player, String hash, TeleportSources source, boolean takeCost,
                                                         CallbackInfoReturnable<Boolean> cir) {
        if (!takeCost || player.method_37908().field_9236 || FabricWaystones.WAYSTONE_STORAGE == null) return;

        // An unknown hash fails the teleport with the invalid waystone message.
        WaystoneValue waystone = FabricWaystones.WAYSTONE_STORAGE.getWaystoneData(hash);
        if (waystone == null) {
            player.method_7353(class_2561.method_43471("fwaystones.no_teleport.invalid_waystone"), true);
            cir.setReturnValue(false);
            return;
        }

        WaystoneBlockEntity waystoneBE = waystone.getEntity();
        // Without a block entity there is nowhere to put the coins, so the original carries on.
        if (waystoneBE == null) return;

        // Taken over only for item costs whose configured item is a coin; other setups run the
        // original.
        if (FabricWaystones.CONFIG.teleportation_cost.cost_type() != FWConfigModel.CostType.ITEM) return;

        class_2960 itemId = Utils.getTeleportCostItem();
        class_1792 item = class_7923.field_41178.method_10223(itemId);
        if (!(item instanceof CoinItem)) return;

        // Cost uses the player's position, the waystone block's center and both dimension names.
        int amount = Utils.getCost(player.method_19538(), class_243.method_24953(waystone.way_getPos()), Utils.getDimensionName(player.method_37908()), waystone.getWorldName());
        // This call goes through the containsItem hook above, so bag and purse value count toward
        // the cost.
        if (!Utils.containsItem(player.method_31548(), item, amount)) {
            player.method_7353(class_2561.method_43471("fwaystones.no_teleport.item"), true);
            cir.setReturnValue(false);
            return;
        }

        // Remove from player inventory (the removeItem hook above also handles bags/purse)
        Utils.removeItem(player.method_31548(), item, amount);

        // Add the paid coins to the waystone's inventory, split into valid stacks
        List<class_1799> waystoneInventory = new ArrayList<>(waystoneBE.getInventory());

        // Coins still to be placed in the waystone, starting at the full cost.
        int remaining = amount;

        // First pass: try to add to existing non-full stacks
        for (class_1799 stack : waystoneInventory) {
            if (stack.method_7909() == item) {
                // Free room by the item's max count; with max 64, a stack of 60 takes 4.
                int space = item.method_7882() - stack.method_7947();
                if (space > 0) {
                    int toAdd = Math.min(remaining, space);
                    stack.method_7933(toAdd);
                    remaining -= toAdd;
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
        }

        // If there's still remaining, create new stacks and add them with validated size
        while (remaining > 0) {
            // Each new stack holds at most one max stack; 150 coins at max 64 become 64, 64 and
            // 22.
            int toAdd = Math.min(remaining, item.method_7882());
            waystoneInventory.add(new class_1799(item, toAdd));
            remaining -= toAdd;
        }

        // Update the waystone with the modified list
        waystoneBE.setInventory(waystoneInventory);

        // Returning true ends canTeleport here, before the increment this hook was placed ahead
        // of.
        cir.setReturnValue(true);
    }

    /**
     * Whole coins a bag's value covers; a bag without the component counts as 0.
     */
    @Unique
    private static long getCoinCountFromBag(class_1799 bag, long itemValue) {
        MoneyBagComponent component = bag.method_57825(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(0L));
        return component.value() / itemValue;
    }

    /**
     * Takes up to maxRemove whole coins from the bag's value, writes the reduced value back and
     * returns the count. Example: value 350, coin value 100, need 5: 3 taken, 50 written, returns
     * 3.
     */
    @Unique
    private static long removeFromBag(class_1799 bag, long itemValue, long maxRemove) {
        MoneyBagComponent component = bag.method_57825(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(0L));
        long bagValue = component.value();
        long maxEquiv = bagValue / itemValue;
        long removeEquiv = Math.min(maxRemove, maxEquiv);
        long deductRaw = removeEquiv * itemValue;
        long newValue = bagValue - deductRaw;
        bag.method_57379(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(newValue));
        return removeEquiv;
    }

    /**
     * Tidies a bag slot after deduction: a bag with value 0 or less becomes an empty stack. A bag
     * whose bronze, silver and gold counts are each under 100 and that converts to exactly one
     * valid stack is swapped for that coin stack. Any other bag stays unchanged.
     */
    @Unique
    private static void handleBagPostDeduction(List<class_1799> invList, int index, class_1799 bag) {
        MoneyBagComponent component = bag.method_57825(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(0L));
        long newValue = component.value();

        if (newValue <= 0) {
            invList.set(index, class_1799.field_8037);
            return;
        }

        long[] values = new long[]{component.bronze(), component.silver(), component.gold()};
        boolean canBeCompacted = component.bronze() < 100 && component.silver() < 100 && component.gold() < 100;

        // The converter runs twice; the first result decides and the second supplies the stack.
        if (canBeCompacted && CurrencyConverter.getAsValidStacks(values).size() == 1) {
            class_1799 newStack = CurrencyConverter.getAsValidStacks(values).getFirst();
            invList.set(index, newStack);
        }
    }
}
