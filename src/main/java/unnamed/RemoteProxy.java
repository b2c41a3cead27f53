/*
 * Binder client proxy that sends a DataPayload by writing it into a freshly obtained Parcel and
 * transacting it to the remote object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteProxy extends ProxyBase implements RemoteService {

    @Override
    public final void writeData(DataPayload payload) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeTo(parcel, payload);
        transact(parcel);
    }

    public RemoteProxy(IBinder remote, String descriptor, int callCount) {
        super(remote, descriptor, callCount);
    }
}
