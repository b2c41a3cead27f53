// Stand-in for a Google Mobile Ads feature flag with its default value.
package unnamed;

public final class AdsFlag {
    public final String name;
    public final Boolean defaultValue;

    public AdsFlag(String name, Boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Boolean get() {
        Boolean value = SdkConfig.instance.flagValues.get(this);
        return value != null ? value : defaultValue;
    }
}
