/*
 * Gives every receiver subclass one shared static registry and a counter that starts at 1.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class BaseReceiver extends BroadcastReceiver {
    public static final SparseArray receiverRegistry = new SparseArray();
    public static int requestCounter = 1;
}
