// Stand-in for Google Mobile Ads' initialisation manager: a plain stand-in with no ad server; it
// only records that the SDK was set up and holds the ad-format holders AppStart makes.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class MobileAdsManager {
    public static MobileAdsManager instance;
    public final Object stateLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public AdsService service;
    public AdHolder interstitialHolder;
    public AdHolder rewardedHolder;
    public AdHolder appOpenHolder;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    public void connect(Context context) throws RemoteException {
        if (service == null) {
            service = new AdsService();
        }
    }

    public void initializeNow() {
        synchronized (stateLock) {
            initializing = false;
            initialized = true;
        }
        AdsLog.debug("Mobile ads initialized (stand-in, no ad server)");
    }
}
