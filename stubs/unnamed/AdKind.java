// Stand-in for Google Mobile Ads' ad formats that AppStart makes holders for.
package unnamed;

public enum AdKind {
    INTERSTITIAL,
    REWARDED,
    APP_OPEN_AD
}
