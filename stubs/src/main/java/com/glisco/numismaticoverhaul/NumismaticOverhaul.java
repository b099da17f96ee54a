// Stand-in for the currency mod's main class: the money bag's component type.
package com.glisco.numismaticoverhaul;

import com.glisco.numismaticoverhaul.item.MoneyBagComponent;
import net.minecraft.class_9331;

public class NumismaticOverhaul {
    public static final class_9331<MoneyBagComponent> MONEY_BAG_COMPONENT = new class_9331<>();
}
