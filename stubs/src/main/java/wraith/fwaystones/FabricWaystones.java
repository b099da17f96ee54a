// Stand-in for the waystones mod's main class: its waystone storage and its config.
package wraith.fwaystones;

import java.util.HashMap;
import java.util.Map;
import wraith.fwaystones.access.WaystoneValue;
import wraith.fwaystones.util.FWConfigModel;

public class FabricWaystones {
    /** Null until a server holds waystones. */
    public static WaystoneStorage WAYSTONE_STORAGE;
    public static final FWConfigModel CONFIG = new FWConfigModel();

    public static class WaystoneStorage {
        public final Map<String, WaystoneValue> WAYSTONES = new HashMap<>();

        public WaystoneValue getWaystoneData(String hash) {
            return WAYSTONES.get(hash);
        }
    }
}
