/*
 * Wraps an IBinder as the ad preloader creator interface by handing its descriptor string to
 * BinderInterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class AdPreloaderCreatorProxy extends BinderInterfaceProxy {
    public AdPreloaderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloaderCreator", 4);
    }
}
