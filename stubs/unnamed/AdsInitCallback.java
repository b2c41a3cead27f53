// Stand-in for Google Mobile Ads' initialisation-status callback (kind 1: the manager's own).
package unnamed;

public final class AdsInitCallback {
    public final int kind;
    public final MobileAdsManager manager;

    public AdsInitCallback(int kind, MobileAdsManager manager) {
        this.kind = kind;
        this.manager = manager;
    }
}
