// Stand-in for the waystones mod's config: what a teleport costs.
package wraith.fwaystones.util;

import net.minecraft.class_2960;

public class FWConfigModel {
    public enum CostType {
        ITEM, LEVEL
    }

    /** base_cost plus cost_per_block a block, times the multiplier between dimensions */
    public record TeleportationCost(CostType cost_type, class_2960 cost_item, int base_cost, float cost_per_block,
                                    int cost_multiplier_between_dimensions) {
    }

    /** Set from the server's config. */
    public TeleportationCost teleportation_cost;
}
