// Stand-in for the waystones mod's TeleportSources: where a teleport comes from.
package wraith.fwaystones.util;

public enum TeleportSources {
    WAYSTONE
}
