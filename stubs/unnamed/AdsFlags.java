// Stand-in for Google Mobile Ads' flag registry: init puts each flag's default into the config.
package unnamed;

import android.content.Context;

public final class AdsFlags {
    public static final AdsFlag backgroundInitFlag = new AdsFlag("init_on_background_thread", Boolean.FALSE);

    private AdsFlags() {
    }

    public static void init(Context context) {
        SdkConfig.instance.flagValues.putIfAbsent(backgroundInitFlag, backgroundInitFlag.defaultValue);
    }
}
