// Stand-in for the waystones mod's WaystoneValue; the block entity is null when not loaded.
package wraith.fwaystones.access;

import net.minecraft.class_2338;
import wraith.fwaystones.block.WaystoneBlockEntity;

public record WaystoneValue(class_2338 way_getPos, String getWorldName, WaystoneBlockEntity getEntity) {
}
