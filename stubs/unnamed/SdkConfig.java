// Stand-in for Google Mobile Ads' flag values.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SdkConfig {
    public static final SdkConfig instance = new SdkConfig();
    public final ConcurrentHashMap<AdsFlag, Boolean> flagValues = new ConcurrentHashMap<>();
}
