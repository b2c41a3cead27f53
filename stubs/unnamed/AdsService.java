// Stand-in for Google Mobile Ads' settings service: keeps the callbacks it is given.
package unnamed;

public final class AdsService {
    public AdsInitCallback initCallback;
    public AdsEventListener eventListener;

    public void setInitCallback(AdsInitCallback callback) {
        this.initCallback = callback;
    }

    public void setEventListener(AdsEventListener listener) {
        this.eventListener = listener;
    }
}
