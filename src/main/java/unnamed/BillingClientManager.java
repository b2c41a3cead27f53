/*
 * Keeps one process-wide billing connection for a single remove-ads in-app product. Construction
 * checks that the Play Store app is installed and enabled, stores the result in billingSupport,
 * and only then builds the client and starts connecting; refreshBillingSupport repeats the check
 * later and either builds the client or reconnects. Purchases and queries proceed only while
 * purchaseFlowActive is true; otherwise the request is parked in purchaseRequest and a reconnect
 * is started. Outcomes reach callers through the listeners list, and five purchase queries in a
 * row that find nothing revoke premium.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class BillingClientManager {
    public static BillingClientManager instance;
    /**
     * Holds the registered BillingListener objects that the notification loops below walk.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Counts consecutive purchase queries that found nothing; onPurchaseQueryResult caps it at 5.
     */
    public final AppLog retryState;
    public final Context context;
    public final FlagState billingSupport;
    public final PackageChecker packageChecker;
    public final PendingPurchase purchaseRequest;
    public final PurchasesListener purchaseListener;
    public final ViewModelStoreProvider connectionListener;
    public final BillingOption retryPolicy;
    /**
     * Stays null when the Play Store check fails at construction, because setupBillingClient is
     * then never called; connectClient and reconnectIfNeeded accept null, but the query paths need
     * it set.
     */
    public BillingConnection billingClient;
    /**
     * A weak reference does not keep the Activity from being collected while a parked purchase
     * waits for a connection.
     */
    public WeakReference activityRef;
    /**
     * Read as whether the connection is usable: while false, purchases and purchase queries are
     * not sent and a reconnect is started instead.
     */
    public boolean purchaseFlowActive;
    /**
     * Guards against starting a second connection while one is already in progress.
     */
    public boolean connecting;
    public int reconnectCount;
    /**
     * Attempt number passed to BillingOption.computeDelay for the next retry delay;
     * reconnectIfNeeded resets it to 0.
     */
    public int retryCount;
    /**
     * The single retry posted on handler, kept so it can be removed before another is posted or
     * before a direct reconnect.
     */
    public RetryTask pendingRetry;
    /**
     * Bound to the main looper, so retries and runOnMainThread posts run on the UI thread.
     */
    public final Handler handler;
    public ProductInfo productDetailsCache;
    public List productDetails;

    public BillingClientManager(Context context) {
        this.retryPolicy = new BillingOption(9);
        AppLog s = new AppLog(1);
        s.count = 0;
        this.retryState = s;
        this.purchaseFlowActive = false;
        this.connecting = false;
        this.retryCount = 0;
        this.reconnectCount = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.productDetailsCache = null;
        PendingPurchase request = new PendingPurchase(0);
        request.productId = null;
        request.timestamp = 0;
        this.purchaseRequest = request;
        this.connectionListener = new ViewModelStoreProvider(4, this);
        this.purchaseListener = new PurchasesListener(this, 1);
        // Only the application context is kept, so the singleton holds no Activity context.
        this.context = context.getApplicationContext();
        this.packageChecker = new PackageChecker(this.context);
        boolean running = false;
        // The Play Store counts as available only if its package is installed and enabled; a
        // missing package leaves running false.
        try {
            PackageManager pm = ((PackageManager) this.packageChecker.target);
            running = pm.getApplicationInfo("com.android.vending", 0).enabled;
        } catch (PackageManager.NameNotFoundException ignored) {}
        FlagState stage = new FlagState();
        stage.paused = false;
        stage.started = running;
        billingSupport = stage;
        // With the Play Store unavailable no client is built, so later entry points check
        // billingSupport before using billingClient.
        if (!billingSupport.isRunning()) {
            Analytics.getInstance().logEvent("billing_unsupported_device");
            return;
        }
        setupBillingClient();
    }

    /**
     * Builds the singleton lazily; synchronized, so concurrent first calls create only one
     * manager. The context passed on any later call is ignored.
     */
    public static synchronized BillingClientManager getInstance(Context context) {
        BillingClientManager manager = instance;
        if (manager == null) {
            manager = new BillingClientManager(context);
            instance = manager;
        }
        return manager;
    }

    /**
     * Builds a fresh client wired to purchaseListener, then starts connecting. Each validation
     * failure stops the setup through ArgChecks.fail before billingClient is assigned.
     */
    public final void setupBillingClient() {
        Context context = this.context;
        ClientBuilder client = new ClientBuilder(context);
        client.listener = this.purchaseListener;
        client.pendingPurchasesParams = new BillingOption(19);
        if (context == null) {
            ArgChecks.fail("Please provide a valid Context.");
            return;
        }
        if ((PurchasesListener) client.listener == null) {
            ArgChecks.fail("Please provide a valid listener for purchases updates.");
            return;
        }
        if ((BillingOption) client.pendingPurchasesParams == null) {
            ArgChecks.fail("Pending purchases for one-time products must be supported.");
            return;
        }
        PurchasesListener listener = (PurchasesListener) client.listener;
        BillingOption params = (BillingOption) client.pendingPurchasesParams;
        BillingConnection connection;
        if (listener != null) {
            PurchasesListener updatesListener = (PurchasesListener) client.listener;
            // useAlternate picks which connection class is built; both receive the same params,
            // context, listener and builder.
            connection = client.useAlternate()
                    ? new AlternateBillingConnection(params, context, updatesListener, client)
                    : new BillingConnection(params, context, updatesListener, client);
        } else {
            connection = client.useAlternate()
                    ? new AlternateBillingConnection(params, context, client)
                    : new BillingConnection(params, context, client);
        }
        // Replaces any previous client; refreshBillingSupport calls this method to build the
        // client once support appears.
        billingClient = connection;
        connectClient();
    }

    public final void connectClient() {
        BillingConnection client = this.billingClient;
        // Does nothing when there is no client, a connection is already in progress, or the client
        // is ready, so callers may invoke it freely.
        if (client == null || this.connecting || client.isReady()) {
            return;
        }
        this.connecting = true;
        billingClient.startConnection(this.connectionListener);
    }

    /**
     * Replaces any queued retry with a new RetryTask delayed by computeDelay(1, retryCount), so at
     * most one retry is queued at a time.
     */
    public final void scheduleRetry() {
        RetryTask task = pendingRetry;
        Handler handler = this.handler;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        RetryTask task2 = new RetryTask(this, 0);
        pendingRetry = task2;
        handler.postDelayed(task2, BillingOption.computeDelay(1, retryCount));
    }

    /**
     * Unless the client is missing, ready or already connecting, cancels a queued retry and
     * connects at once with the attempt count reset to 0.
     */
    public final void reconnectIfNeeded() {
        BillingConnection client = this.billingClient;
        if (client == null || client.isReady() || connecting) {
            return;
        }

        RetryTask task = pendingRetry;
        if (task != null) {
            handler.removeCallbacks(task);
            pendingRetry = null;
        }

        retryCount = 0;
        connectClient();
    }

    public final void launchPurchaseFlow(Activity activity, String productId) {
        // Without Play Store support, every listener gets an immediate failure and nothing is
        // parked.
        if (!billingSupport.isRunning()) {
            for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
                listener.onPurchaseFailed("Billing not supported on this device");
            }
            return;
        }
        // Connection not usable yet: the product id and an elapsedRealtime timestamp are parked in
        // purchaseRequest, listeners hear that a connection is underway, and a reconnect is
        // started; no product query is sent from this call.
        if (!purchaseFlowActive) {
            long now = SystemClock.elapsedRealtime();
            PendingPurchase request = purchaseRequest;
            request.productId = productId;
            request.timestamp = now;
            activityRef = new WeakReference(activity);
            for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
                listener.onConnecting();
            }
            reconnectIfNeeded();
            return;
        }

        // Builds a one-item in-app product query; the result goes to an ActionRunner that carries
        // this manager and the activity.
        ArrayList list = new ArrayList();
        ProductBuilder builder = new ProductBuilder();
        builder.productId = productId;
        builder.productType = "inapp";
        list.add(builder.build());
        ViewModelStoreProvider params = new ViewModelStoreProvider(12);
        params.setProductList(list);
        // A null product list stops the request through ArgChecks.fail instead of sending the
        // query.
        if ((ProductList) params.productList != null) {
            ProductQuery request2 = new ProductQuery(params);
            billingClient.queryDetails(request2, new ActionRunner(1, this, activity));
            return;
        }
        ArgChecks.fail("Product list must be set to a non empty list.");
    }

    /**
     * Queries details for the fixed remove-ads product; callback may be null, and queryPurchases
     * passes null when productDetailsCache is empty.
     */
    public final void queryProductDetails(final ProductDetailsCallback callback) {
        ArrayList list = new ArrayList();
        ProductBuilder builder = new ProductBuilder();
        builder.productId = "picture_paste_remove_ads";
        builder.productType = "inapp";
        list.add(builder.build());
        ViewModelStoreProvider params = new ViewModelStoreProvider(12);
        params.setProductList(list);
        if ((ProductList) params.productList != null) {
            ProductQuery request = new ProductQuery(params);
            billingClient.queryDetails(request, new ActionRunner(0, this, callback));
            return;
        }
        ArgChecks.fail("Product list must be set to a non empty list.");
    }

    public final void queryPurchases() {
        // Does nothing without support; while the connection is not usable it only triggers a
        // reconnect, so this call then produces no query result.
        if (!billingSupport.isRunning()) {
            return;
        } else if (!purchaseFlowActive) {
            reconnectIfNeeded();
            return;
        }

        // Requests product details as well if none have been cached yet.
        if (productDetailsCache == null) {
            queryProductDetails(null);
        }

        BillingConnection client = billingClient;
        PurchasesListener listener = new PurchasesListener(this, 0);
        // getClass() throws NullPointerException here if no client exists, before any task is
        // built.
        client.getClass();
        QueryPurchasesTask job = new QueryPurchasesTask(client, listener, "inapp");
        // The purchase query is given a 30000 ms (30 s) timeout. A null return is treated as
        // failure: the timeout result is logged and the listener is answered directly with that
        // result and an empty purchase list.
        if (BillingConnection.runWithTimeout(job, 30000, new BillingRunnable(14, client, listener), client.getCallbackHandler(), client.getWorkExecutor()) == null) {
            BillingResponse failureResult = client.serviceTimeoutResult();
            client.logFailure(25, 9, failureResult);
            ListCursor emptyCursor = ProductList.EMPTY_CURSOR;
            listener.onPurchases(failureResult, PurchaseLists.EMPTY);
        }
    }

    /**
     * Grants premium and notifies listeners only when the purchase lists the remove-ads product
     * id; other purchases are ignored.
     */
    public final void handlePurchase(PurchaseRecord purchase) {
        if (purchase.getProducts().contains("picture_paste_remove_ads")) {
            PremiumState.getInstance(context).setPremium(true);
            for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
                listener.onPremiumGranted();
            }
        }
    }

    public final void acknowledgePurchase(PurchaseRecord purchase, int count) {
        JSONObject json = purchase.json;
        // The token is read from the JSON key token, falling back to purchaseToken; count is
        // handed to AckCallback along with the purchase.
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
            ArgChecks.fail("Purchase token must be set");
            return;
        }
        AckParams params = new AckParams(2);
        params.token = token;
        billingClient.acknowledge(params, new AckCallback(count, this, purchase));
    }

    public final void refreshBillingSupport() {
        // Skipped while purchaseFlowActive is true, so nothing is rebuilt or reconnected while the
        // connection is in use.
        if (purchaseFlowActive) {
            return;
        }

        PackageChecker checker = packageChecker;
        boolean running = false;
        try {
            PackageManager pm = ((PackageManager) checker.target);
            running = pm.getApplicationInfo("com.android.vending", 0).enabled;
        } catch (PackageManager.NameNotFoundException ignored) {}

        // Only started is updated; the isRunning values before and after decide between a full
        // setup and a reconnect.
        FlagState stage = billingSupport;
        boolean oldSupport = stage.isRunning();
        stage.started = running;
        boolean newSupport = stage.isRunning();

        // Example: the store was disabled at construction, so no client exists, and is enabled
        // now; old false and new true build the client for the first time. If support was already
        // on, only a reconnect is tried; if it is off now, nothing happens.
        if (!oldSupport && newSupport) {
            Analytics.getInstance().logEvent("billing_support_recovered");
            setupBillingClient();
        } else if (stage.isRunning()) {
            reconnectIfNeeded();
        }
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to handler, so the task
     * always runs on the main thread but may run later.
     */
    public final void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * A found purchase resets the miss count. Each miss increments it up to 5, and on the fifth
     * consecutive miss and every miss after it premium is revoked and logged. Example: a count
     * going from 3 to 4 keeps premium; going from 4 to 5 revokes it.
     */
    public final void onPurchaseQueryResult(boolean found) {
        AppLog state = this.retryState;
        if (found) {
            state.count = 0;
            return;
        }
        int fCount = state.count;
        if (fCount < 5) {
            state.count = ++fCount;
        }
        if (fCount >= 5) {
            PremiumState.getInstance(context).setPremium(false);
            Analytics.getInstance().logEvent("premium_revoked_no_purchase_found");
        }
    }

    /**
     * Reports only while a purchase is parked; productId and the activity are cleared first, so a
     * second call for the same attempt notifies nobody.
     */
    public final void notifyPurchaseFailed(String reason) {
        PendingPurchase request = purchaseRequest;
        if (request.productId != null) {
            request.productId = null;
            activityRef = null;
            for (BillingListener listener : (CopyOnWriteArrayList<BillingListener>) listeners) {
                listener.onPurchaseFailed(reason);
            }
        }
    }

    /**
     * Returns null when the details or their one-time offer are missing; otherwise pairs the
     * product id with the offer's price.
     */
    public static PriceInfo buildPurchaseResult(ProductInfo details) {
        if (details == null) {
            return null;
        }
        OneTimeOffer oneTime = details.getOneTimeOffer();
        if (oneTime == null) {
            return null;
        }
        return new PriceInfo(details.productId, oneTime.price);
    }

    /**
     * Starts billing at app start: checks the Play Store again and, where billing works, makes this
     * manager the billing service that the settings screen asks for.
     */
    public final void init() {
        refreshBillingSupport();
        // Assigned after the refresh, so the service reflects the support flag that was just
        // updated.
        BillingLocator.service = billingSupport.isRunning() ? this : null;
    }

    /** A purchase query's answer: a found purchase grants premium, and the no-purchase count follows. */
    public final void updatePremium(boolean found) {
        // Premium is only granted here; revoking it is left to the miss count in
        // onPurchaseQueryResult.
        if (found) {
            PremiumState.getInstance(context).setPremium(true);
        }
        onPurchaseQueryResult(found);
    }

    /** Ends a purchase restore: its listeners leave, and a lost connection is made again. */
    public final void finishRestore() {
        // Removing entries during the loop works because a CopyOnWriteArrayList iterator walks a
        // snapshot of the list.
        for (Object listener : listeners) {
            if (listener instanceof ListenerAdapter) {
                listeners.remove(listener);
            }
        }
        if (billingSupport.isRunning()) {
            reconnectIfNeeded();
        }
    }

    /** The remove-ads product among queried product details, or null. */
    public static ProductInfo findProduct(List products) {
        if (products == null) {
            return null;
        }
        for (Object product : products) {
            // The constant comes first in equals, so a null productId does not throw; the first
            // match is returned.
            if ("picture_paste_remove_ads".equals(((ProductInfo) product).productId)) {
                return (ProductInfo) product;
            }
        }
        return null;
    }
}
