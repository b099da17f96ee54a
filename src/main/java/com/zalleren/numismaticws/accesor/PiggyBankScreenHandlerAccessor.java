/*
 * The piggy bank handler mixin implements this to hand out the inventory it captured.
 */
package com.zalleren.numismaticws.accesor;

import net.minecraft.class_1263;

public interface PiggyBankScreenHandlerAccessor {
    class_1263 numismaticws$getInventory();
}
