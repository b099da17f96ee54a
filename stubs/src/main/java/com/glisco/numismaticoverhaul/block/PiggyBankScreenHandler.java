// Stand-in for the currency mod's piggy bank screen; the mod's mixin captures its inventory.
package com.glisco.numismaticoverhaul.block;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3914;

public class PiggyBankScreenHandler extends class_1703 {
    public PiggyBankScreenHandler(int syncId, class_1661 playerInventory, class_3914 context, class_1263 inventory) {
    }
}
