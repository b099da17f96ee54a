/*
 * Gives the piggy bank screen handler a stored reference to the inventory passed to its
 * constructor. The accessor interface exposes that reference, so the purse packet handler can read
 * and write the piggy bank's slots. The reference is set once, when construction finishes.
 */
package com.zalleren.numismaticws.mixin;

import com.zalleren.numismaticws.accesor.PiggyBankScreenHandlerAccessor;
import com.glisco.numismaticoverhaul.block.PiggyBankScreenHandler;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_3914;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PiggyBankScreenHandler.class)
public class PiggyBankScreenHandlerMixin implements PiggyBankScreenHandlerAccessor {
    @Unique
    private class_1263 capturedInventory;

    /**
     * Runs at the end of the four-argument constructor only; if the handler is built any other way
     * the field stays null, and the getter then returns null.
     */
    @Inject(method = "<init>(ILnet/minecraft/entity/player/PlayerInventory;Lnet/minecraft/screen/ScreenHandlerContext;Lnet/minecraft/inventory/Inventory;)V",
            at = @At("TAIL"))
    private void captureInventory(int syncId, class_1661 playerInventory, class_3914 context, class_1263 piggyBankInventory, CallbackInfo ci) {
        this.capturedInventory = piggyBankInventory;
    }

    @Override
    public class_1263 numismaticws$getInventory() {
        return capturedInventory;
    }
}
