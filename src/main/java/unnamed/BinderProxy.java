/*
 * Passes a binder, descriptor string and code to ProxyBase, exposing the result as RemoteService.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends ProxyBase implements RemoteService {
    public BinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
