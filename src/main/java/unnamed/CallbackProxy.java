/*
 * Binder proxy whose one call takes a data parcel from the base class, writes the callback target
 * into it as a binder and dispatches it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class CallbackProxy
        extends BinderProxyBase implements CallbackService {
    public CallbackProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    @Override
    public final void sendCallback(CallbackTarget result) {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeBinder(parcel, result);
        this.dispatch(parcel, 1);
    }
}
