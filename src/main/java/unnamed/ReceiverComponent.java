/*
 * A base class for components that listen for broadcasts: subclasses supply the IntentFilter and
 * handle each Intent. Register and unregister log the action and attach or detach one
 * ReceiverAdapter on appContext.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverComponent extends BaseComponent {
    public static final String TAG = AppLog.tag("");
    /**
     * One adapter per component, so unregister detaches exactly the instance that register
     * attached.
     */
    public final ReceiverAdapter receiver = new ReceiverAdapter(1, this);

    public ReceiverComponent(Context context, ComponentInfo componentInfo) {
        super(context, componentInfo);
    }

    public abstract IntentFilter createIntentFilter();

    public abstract void handleIntent(Intent intent);

    @Override
    public final void register() {
        AppLog log = AppLog.get();
        String concat = getClass().getSimpleName().concat(": registering receiver");
        Throwable[] args = new Throwable[0];
        log.debug(TAG, concat, args);
        ReceiverAdapter receiver = this.receiver;
        // The filter is built anew from the subclass on every register call.
        IntentFilter intentFilter = createIntentFilter();
        appContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    public final void unregister() {
        AppLog log = AppLog.get();
        String concat = getClass().getSimpleName().concat(": unregistering receiver");
        Throwable[] args = new Throwable[0];
        log.debug(TAG, concat, args);
        // The receiver must already be registered on this context; otherwise Android throws
        // IllegalArgumentException.
        appContext.unregisterReceiver(receiver);
    }
}
