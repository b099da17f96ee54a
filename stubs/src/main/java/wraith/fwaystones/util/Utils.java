// Stand-in for the waystones mod's Utils: teleport costs paid in loose items.
package wraith.fwaystones.util;

import java.util.List;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import wraith.fwaystones.FabricWaystones;
import wraith.fwaystones.access.WaystoneValue;
import wraith.fwaystones.block.WaystoneBlockEntity;

public class Utils {
    public static boolean containsItem(class_1661 inventory, class_1792 item, int maxAmount) {
        int count = 0;
        for (List<class_1799> stacks : List.of(inventory.field_7547, inventory.field_7544, inventory.field_7548)) {
            for (class_1799 stack : stacks) {
                if (stack.method_31574(item)) count += stack.method_7947();
            }
        }
        return count >= maxAmount;
    }

    public static void removeItem(class_1661 inventory, class_1792 item, int totalAmount) {
        for (List<class_1799> stacks : List.of(inventory.field_7547, inventory.field_7544, inventory.field_7548)) {
            for (class_1799 stack : stacks) {
                if (totalAmount > 0 && stack.method_31574(item)) {
                    int taken = Math.min(totalAmount, stack.method_7947());
                    stack.method_7934(taken);
                    totalAmount -= taken;
                }
            }
        }
    }

    public static class_2960 getTeleportCostItem() {
        return FabricWaystones.CONFIG.teleportation_cost.cost_item();
    }

    public static int getCost(class_243 from, class_243 to, String fromDimension, String toDimension) {
        FWConfigModel.TeleportationCost config = FabricWaystones.CONFIG.teleportation_cost;
        double distance = Math.hypot(Math.hypot(from.x() - to.x(), from.y() - to.y()), from.z() - to.z());
        int cost = config.base_cost() + Math.round((float) distance * config.cost_per_block());
        return fromDimension.equals(toDimension) ? cost : cost * config.cost_multiplier_between_dimensions();
    }

    public static String getDimensionName(class_1937 world) {
        return world.dimension;
    }

    public static boolean canTeleport(class_1657 player, String hash, TeleportSources source, boolean takeCost) {
        WaystoneValue waystone = FabricWaystones.WAYSTONE_STORAGE == null ? null : FabricWaystones.WAYSTONE_STORAGE.getWaystoneData(hash);
        if (waystone == null) {
            player.method_7353(class_2561.method_43471("fwaystones.no_teleport.invalid_waystone"), true);
            return false;
        }
        // Only item costs are kept in this stand-in.
        if (!takeCost || FabricWaystones.CONFIG.teleportation_cost.cost_type() != FWConfigModel.CostType.ITEM) return true;
        class_1792 item = class_7923.field_41178.method_10223(getTeleportCostItem());
        int amount = getCost(player.method_19538(), class_243.method_24953(waystone.way_getPos()),
                getDimensionName(player.method_37908()), waystone.getWorldName());
        if (!containsItem(player.method_31548(), item, amount)) {
            player.method_7353(class_2561.method_43471("fwaystones.no_teleport.item"), true);
            return false;
        }
        WaystoneBlockEntity entity = waystone.getEntity();
        if (entity != null) {
            List<class_1799> stored = entity.getInventory();
            class_1799 existing = stored.stream().filter(stack -> stack.method_31574(item)).findFirst().orElse(null);
            if (existing != null) {
                existing.method_7933(amount);
            } else {
                stored.add(new class_1799(item, amount));
            }
        }
        removeItem(player.method_31548(), item, amount);
        return true;
    }
}
