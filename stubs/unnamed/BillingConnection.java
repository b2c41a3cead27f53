// Stand-in for Play Billing's BillingClient under the names BillingClientManager uses for it.
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Each method only forwards to the BillingClient stub, so no call reaches the Play Store service
 * as it does in Play Billing.
 */
public class BillingConnection extends BillingClient {
    public BillingConnection(BillingOption params, Context context, PurchasesListener updatesListener, ClientBuilder builder) {
        super(params, context, updatesListener, builder);
    }

    public BillingConnection(BillingOption params, Context context, ClientBuilder builder) {
        super(params, context, builder);
    }

    public static Future runWithTimeout(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        return postDelayed(task, timeoutMs, onTimeout, executor, handler);
    }

    public Handler getCallbackHandler() {
        return getHandler();
    }

    public ExecutorService getWorkExecutor() {
        return getExecutor();
    }

    public BillingResult serviceTimeoutResult() {
        return getDefaultResult();
    }

    public void logFailure(int event, int operation, BillingResponse result) {
        logEvent(event, operation, result);
    }
}
