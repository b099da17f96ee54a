// Stand-in for Minecraft's ComponentType: the key of a data component.
package net.minecraft;

public final class class_9331<T> {
}
