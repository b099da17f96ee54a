/*
 * Checks with JUnit how the mod lets loose coins, money bags and the purse pay a waystone's coin
 * cost into the waystone's inventory, and how purse buttons fill an open chest or piggy bank
 * before the player's inventory. JUnit makes a new instance for each test, so each test starts
 * with a fresh player, inventory and purse in its fields. Tests set slots, act through Utils or a
 * purse packet, then compare the single string that state builds.
 */
package com.zalleren.numismaticws;

import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.BRONZE_COIN;
import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.GOLD_COIN;
import static com.glisco.numismaticoverhaul.item.NumismaticOverhaulItems.SILVER_COIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.block.PiggyBankScreenHandler;
import com.glisco.numismaticoverhaul.network.RequestPurseActionC2SPacket.Action;
import com.zalleren.numismaticws.accesor.PiggyBankScreenHandlerAccessor;
import example.Game;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import wraith.fwaystones.util.TeleportSources;
import wraith.fwaystones.util.Utils;

class NumismaticWaystonesTest {
    private final class_3222 player = new class_3222(new class_1937(false, "overworld"), new class_243(0, 0, 0));
    private final class_1661 inventory = player.method_31548();
    private final ModComponents.Purse purse = ModComponents.CURRENCY.get(player);

    private void give(class_1799... stacks) {
        for (int i = 0; i < stacks.length; i++) inventory.field_7547.set(i, stacks[i]);
    }

    /**
     * Gives the container's text, then the inventory's non-empty main, offhand and armor stacks,
     * then the purse value; a null container prints as null.
     */
    private String state(Object container) {
        return container + " " + inventory + " " + purse.getValue();
    }

    @Test
    void loadAppliesMixinsAndRunsEntrypoint() throws Exception {
        class_1277 piggyBank = new class_1277(3);
        // The handler's constructor stores nothing, so getting the same inventory back shows that
        // a mixin added the accessor and captured the last argument.
        assertSame(piggyBank, ((PiggyBankScreenHandlerAccessor) new PiggyBankScreenHandler(0, inventory, null, piggyBank)).numismaticws$getInventory());
        assertTrue(Files.readString(Path.of("target/mod.log")).contains("INFO " + NumismaticWaystones.MOD_ID));
    }

    @Test
    void containsCountsLooseCoinsEachBagRoundedDownAndPurse() {
        give(new class_1799(SILVER_COIN, 1), new class_1799(BRONZE_COIN, 99), Game.moneyBag(150));
        inventory.field_7544.set(0, Game.moneyBag(150));
        inventory.field_7548.set(0, new class_1799(SILVER_COIN, 1));
        purse.modify(250);
        // Pooled, the 849 raw here (100 + 99 + 150 + 150 + 100 + 250) would make 8 silver, so 6
        // passing and 7 failing shows the parts are not summed before rounding down.
        assertTrue(Utils.containsItem(inventory, SILVER_COIN, 6));
        assertFalse(Utils.containsItem(inventory, SILVER_COIN, 7));
    }

    @Test
    void removeTakesLooseCoinsThenBagsThenPurse() {
        give(new class_1799(SILVER_COIN, 2), Game.moneyBag(250), Game.moneyBag(200));
        inventory.field_7544.set(0, new class_1799(SILVER_COIN, 1));
        purse.modify(1000);
        // 800 raw: the 3 loose silver give 300, the bags give 200 each, and the purse gives the
        // last 100, leaving 900.
        Utils.removeItem(inventory, SILVER_COIN, 8);
        // The first bag, left with 50 bronze, turns into those coins; the second is emptied.
        assertEquals("null [50 bronze coin] 900", state(null));
    }

    private boolean teleport() {
        return Utils.canTeleport(player, "waystone", TeleportSources.WAYSTONE, true);
    }

    @Test
    void teleportPaysCoinsIntoWaystoneStackThenNewValidStacks() {
        var waystone = Game.placeWaystone("silver_coin", 150, 0);
        waystone.getInventory().add(new class_1799(SILVER_COIN, 97));
        give(new class_1799(SILVER_COIN, 2));
        purse.modify(20_000);
        // 150 silver at distance 0: the 2 loose coins plus 14,800 from the purse, leaving 5,200;
        // the waystone's 97 + 150 = 247 silver stack as 99, 99 and 49.
        assertTrue(teleport());
        assertEquals("[99 silver coin, 99 silver coin, 49 silver coin] [] 5200", state(waystone.getInventory()));
    }

    @Test
    void otherCostItemsTakeTheWaystonesOwnPath() {
        var waystone = Game.placeWaystone("money_bag", 1, 0);
        waystone.getInventory().add(Game.moneyBag(0));
        purse.modify(1_000_000);
        // The purse does not pay a money bag cost, so only a bag in the inventory makes the
        // teleport succeed, and the purse keeps its 1,000,000.
        assertFalse(teleport());
        give(Game.moneyBag(5));
        assertTrue(teleport());
        assertEquals("[2 money bag [MoneyBagComponent[value=0]]] [] 1000000", state(waystone.getInventory()));
    }

    private void purse(Action action, long value) {
        Game.pressPurseButton(player, action, value);
    }

    /** A chest, or a piggy bank of three slots, open with the stack in its first slot. */
    private class_1277 open(int size, class_1799 first) {
        class_1277 container = new class_1277(size);
        container.method_5447(0, first);
        player.field_7512 = size == 3 ? new PiggyBankScreenHandler(0, inventory, null, container) : new class_1707(container);
        return container;
    }

    @Test
    void storeAllTakesContainerAndPlayerCurrency() {
        class_1277 chest = open(27, new class_1799(GOLD_COIN, 1));
        give(new class_1799(BRONZE_COIN, 5), Game.moneyBag(250));
        purse(Action.STORE_ALL, 0);
        // 10,000 + 5 + 250 = 10,255 moves into the purse.
        assertEquals("{} [] 10255", state(chest));
    }

    @Test
    void extractFillsChestThenPlayerAndOnlyWhatThePurseHolds() {
        class_1277 chest = open(2, new class_1799(BRONZE_COIN, 98));
        purse.modify(10_203);
        purse(Action.EXTRACT, 0);
        // Extracting 0, or more than the 10,203 held, changes nothing.
        purse(Action.EXTRACT, 10_204);
        assertEquals("{0=98 bronze coin} [] 10203", state(chest));
        purse(Action.EXTRACT, 10_203);
        // 10,203 is 1 gold, 2 silver and 3 bronze: one bronze tops slot 0 up to 99, two fill slot
        // 1, and the rest goes to the player.
        assertEquals("{0=99 bronze coin, 1=2 bronze coin} [2 silver coin, 1 gold coin] 0", state(chest));
    }

    @Test
    void extractPutsEachCoinInItsPiggyBankSlot() {
        class_1277 piggyBank = open(3, new class_1799(BRONZE_COIN, 98));
        purse.modify(10_203);
        purse(Action.EXTRACT, 10_203);
        // Slot 0 takes only one bronze, so the other 2 go to the player.
        assertEquals("{0=99 bronze coin, 1=2 silver coin, 2=1 gold coin} [2 bronze coin] 0", state(piggyBank));
    }

    @Test
    void extractAllGivesTheWholePurseAsValidStacks() {
        class_1277 piggyBank = open(3, class_1799.field_8037);
        purse.modify(1_500_000);
        purse(Action.EXTRACT_ALL, 0);
        // 150 gold: 99 fill slot 2 and 51 go to the player.
        assertEquals("{2=99 gold coin} [51 gold coin] 0", state(piggyBank));
    }

    @Test
    void withNoContainerOpenTheCurrencyModHandlesThePurse() {
        give(new class_1799(BRONZE_COIN, 5));
        // No screen handler is set, so the packet's own handling runs: store takes the 5 bronze,
        // and extract returns 3, leaving 2.
        purse(Action.STORE_ALL, 0);
        purse(Action.EXTRACT, 3);
        assertEquals("null [3 bronze coin] 2", state(null));
    }
}
