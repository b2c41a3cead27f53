/*
 * Base for named flags keyed by a string. Every instance joins the static REGISTRY when it is
 * constructed, and isWhitelisted checks the key against FlagOverrides.enabledKeys.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class PropertyFlag {
    public static final HashSet REGISTRY = new HashSet();

    public final String name;
    public final String key;

    public PropertyFlag(String name, String key) {
        this.name = name;
        this.key = key;
        REGISTRY.add(this);
    }

    public abstract boolean isActive();

    public boolean isWhitelisted() {
        HashSet whitelist = FlagOverrides.enabledKeys;
        // When Build.TYPE matches either of the two listed values, a key such as x also counts as
        // enabled if x:dev is in the set.
        return whitelist.contains(key) || ("".equals(Build.TYPE) || "userdebug".equals(Build.TYPE)) && whitelist.contains(key.concat(":dev"));
    }
}
