// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 {
    public class_1703 field_7512;
    private final class_1661 inventory = new class_1661(this);
    private final class_1937 world;
    private final class_243 pos;

    public class_1657(class_1937 world, class_243 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    /** sendMessage: shows the key. */
    public void method_7353(class_2561 message, boolean overlay) {
        // Only prints the key; Minecraft shows the text to the player.
        System.out.println("message: " + message.key());
    }
}
