// Stand-in for Play Billing's BillingClient: a plain stand-in with no store behind it, which
// answers unpaid. It connects at once, offers each queried one-time product at one fixed price,
// finds no purchases, and every purchase flow ends cancelled by the user.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClient {
    public static final String TAG = "BillingClient";
    public static final String PRICE = "$1.99";
    public final Context context;
    public final PurchasesListener updatesListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public boolean ready;

    public BillingClient(BillingOption params, Context context, PurchasesListener updatesListener, ClientBuilder builder) {
        this.context = context;
        this.updatesListener = updatesListener;
    }

    public BillingClient(BillingOption params, Context context, ClientBuilder builder) {
        this(params, context, null, builder);
    }

    /**
     * Runs task on executor; if it has not finished after (almost) timeoutMs, it is cancelled and
     * onTimeout runs on handler. Returns null when the task could not be started.
     */
    public static Future postDelayed(Callable task, long timeoutMs, Runnable onTimeout, Executor executor, Handler handler) {
        Future future;
        try {
            future = ((ExecutorService) executor).submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, (long) (timeoutMs * 0.95));
        return future;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(ViewModelStoreProvider listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingSetupResult(0, ""));
        });
    }

    /** Looks the products up on a worker thread and hands the one-time ones, with the price, to listener. */
    public void queryDetails(ProductQuery query, ActionRunner listener) {
        getExecutor().execute(() -> {
            List<ProductInfo> details = new ArrayList<>();
            for (ProductBuilder product : query.products) {
                if ("inapp".equals(product.productType)) {
                    details.add(new ProductInfo(product.productId, PRICE));
                }
            }
            listener.startTask(new BillingResponse(0, ""), details);
        });
    }

    /** The purchases the user owns: none. */
    public List<PurchaseRecord> queryPurchases(String productType) {
        return new ArrayList<>();
    }

    /** Opens the purchase flow; the user is taken to have closed it without buying. */
    public BillingResponse launchBillingFlow(Activity activity, ProductInfo product) {
        if (!ready) {
            return new BillingResponse(-1, "Service disconnected");
        }
        handler.post(() -> {
            if (updatesListener != null) {
                updatesListener.onPurchases(new BillingResponse(1, "User canceled"), null);
            }
        });
        return new BillingResponse(0, "");
    }

    /** No purchase is owned, so there is nothing to acknowledge. */
    public void acknowledge(AckParams params, AckCallback callback) {
        handler.post(() -> callback.onAcknowledgePurchaseResponse(new BillingResponse(8, "Item not owned")));
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "billing-worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    public Handler getHandler() {
        return handler;
    }

    public BillingResult getDefaultResult() {
        return new BillingResult(-3, "Timeout communicating with service");
    }

    public void logEvent(int event, int operation, BillingResponse result) {
        Log.w(TAG, "event " + event + ", operation " + operation + ": " + result.responseCode + " " + result.debugMessage);
    }
}
