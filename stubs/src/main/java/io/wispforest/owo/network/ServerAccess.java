// Stand-in for owo's ServerAccess: the player a packet came from.
package io.wispforest.owo.network;

import net.minecraft.class_3222;

public record ServerAccess(class_3222 player) {
}
