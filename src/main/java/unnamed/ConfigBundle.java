/*
 * Immutable holder pairing a key with its value map, callback and options; the map reference is
 * stored as given.
 */
package unnamed;

import java.util.Map;

public final class ConfigBundle {
    public final String key;
    public final Map values;
    public final ConfigCallback callback;
    public final ConfigOptions options;

    public ConfigBundle(String key, Map original, ConfigCallback callback, ConfigOptions options) {
        this.key = key;
        this.values = original;
        this.callback = callback;
        this.options = options;
    }
}
