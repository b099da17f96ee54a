// Stand-in for the waystones mod's block entity: the items stored in a waystone.
package wraith.fwaystones.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;

public class WaystoneBlockEntity {
    private List<class_1799> inventory = new ArrayList<>();

    public List<class_1799> getInventory() {
        return inventory;
    }

    public void setInventory(List<class_1799> inventory) {
        this.inventory = inventory;
    }
}
