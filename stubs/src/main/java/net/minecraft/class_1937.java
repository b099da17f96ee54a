// Stand-in for Minecraft's World: client or server side, and a dimension.
package net.minecraft;

public class class_1937 {
    public final boolean field_9236;
    public final String dimension;

    public class_1937(boolean isClient, String dimension) {
        this.field_9236 = isClient;
        this.dimension = dimension;
    }
}
