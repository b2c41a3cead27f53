/*
 * Holds one shared default Config, built from ConfigSources.PRIMARY and 9.
 */
package unnamed;

public final class Constants {
    public static final Config DEFAULT_CONFIG = new Config(ConfigSources.PRIMARY, 9);
}
