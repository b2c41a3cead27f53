/*
 * Collects type, text and value in public fields, then build copies all three into a new Config.
 */
package unnamed;

public final class ConfigBuilder {

    public int type;

    public String text;

    public int value;

    public final Config build() {
        final Config config = new Config();
        config.type = this.type;
        config.value = this.value;
        config.text = this.text;
        return config;
    }
}
