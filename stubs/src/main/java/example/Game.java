// The example, in the game's part: a player pays a waystone's coin cost, then uses the purse's
// buttons with a chest, then a piggy bank open.
package example;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.NumismaticOverhaul;
import com.glisco.numismaticoverhaul.block.PiggyBankScreenHandler;
import com.glisco.numismaticoverhaul.item.MoneyBagComponent;
import com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems;
import com.glisco.numismaticoverhaul.network.RequestPurseActionC2SPacket;
import com.glisco.numismaticoverhaul.network.RequestPurseActionC2SPacket.Action;
import io.wispforest.owo.network.ServerAccess;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import wraith.fwaystones.FabricWaystones;
import wraith.fwaystones.FabricWaystones.WaystoneStorage;
import wraith.fwaystones.access.WaystoneValue;
import wraith.fwaystones.block.WaystoneBlockEntity;
import wraith.fwaystones.util.FWConfigModel;
import wraith.fwaystones.util.TeleportSources;
import wraith.fwaystones.util.Utils;

public class Game {
    private static final class_3222 PLAYER = new class_3222(new class_1937(false, "overworld"), new class_243(100.5, 0.5, 0.5));
    private static WaystoneBlockEntity waystone;
    private static class_1277 container;

    public static void main(String[] args) {
        PLAYER.method_31548().field_7547.set(0, new class_1799(NumismaticOverhaulItems.SILVER_COIN, 2));
        PLAYER.method_31548().field_7547.set(1, moneyBag(250));
        ModComponents.CURRENCY.get(PLAYER).modify(1000);
        // 5 silver coins and one more each 100 blocks
        waystone = placeWaystone("silver_coin", 5, 0.01f);
        waystone.getInventory().add(new class_1799(NumismaticOverhaulItems.SILVER_COIN, 3));
        show("start");
        show("teleport: " + Utils.canTeleport(PLAYER, "waystone", TeleportSources.WAYSTONE, true));

        container = new class_1277(27);
        container.method_5447(0, new class_1799(NumismaticOverhaulItems.GOLD_COIN, 1));
        PLAYER.field_7512 = new class_1707(container);
        press(Action.STORE_ALL, 0);
        press(Action.EXTRACT, 10_203);

        container = new class_1277(3);
        PLAYER.field_7512 = new PiggyBankScreenHandler(1, PLAYER.method_31548(), null, container);
        press(Action.EXTRACT_ALL, 0);
    }

    public static class_1799 moneyBag(long value) {
        class_1799 bag = new class_1799(NumismaticOverhaulItems.MONEY_BAG, 1);
        bag.method_57379(NumismaticOverhaul.MONEY_BAG_COMPONENT, MoneyBagComponent.of(value));
        return bag;
    }

    /** Places a loaded waystone at 0, 0, 0, hash "waystone", whose teleports cost costItem. */
    public static WaystoneBlockEntity placeWaystone(String costItem, int baseCost, float costPerBlock) {
        FabricWaystones.CONFIG.teleportation_cost = new FWConfigModel.TeleportationCost(FWConfigModel.CostType.ITEM,
                new class_2960("numismatic-overhaul", costItem), baseCost, costPerBlock, 2);
        WaystoneBlockEntity entity = new WaystoneBlockEntity();
        FabricWaystones.WAYSTONE_STORAGE = new WaystoneStorage();
        FabricWaystones.WAYSTONE_STORAGE.WAYSTONES.put("waystone", new WaystoneValue(new class_2338(0, 0, 0), "overworld", entity));
        return entity;
    }

    /** A purse button: the packet the client sends, handled on the server. */
    public static void pressPurseButton(class_3222 player, Action action, long value) {
        RequestPurseActionC2SPacket.handle(new RequestPurseActionC2SPacket(action, value), new ServerAccess(player));
    }

    private static void press(Action action, long value) {
        pressPurseButton(PLAYER, action, value);
        show(action + " " + value);
    }

    private static void show(String step) {
        System.out.println(step + "\n  purse " + ModComponents.CURRENCY.get(PLAYER).getValue() + ", player " + PLAYER.method_31548()
                + ", waystone " + waystone.getInventory() + ", container " + container);
    }
}
