// Stand-in for Google Mobile Ads' start-up switches: both off, so the SDK starts on the calling
// thread.
package unnamed;

public final class AdsSwitches {
    public static final AdsFlag backgroundInit = new AdsFlag("background_init", Boolean.FALSE);
    public static final AdsFlag executorInit = new AdsFlag("executor_init", Boolean.FALSE);

    private AdsSwitches() {
    }
}
