/*
 * Shows a dialog for buying ad removal and keeps its price text and purchase button in step with
 * billing state. The constructor builds the layout and wires a PurchaseController and a
 * PurchaseUpdateListener to the shared BillingClientManager. It then either shows the
 * already-removed state or works out the product state before calling refreshPurchaseState.
 * dismiss detaches the listener and clears the main-thread handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.renvetra.picture.paste.R;

import np.NPFog;

public final class RemoveAdsDialog extends Dialog {
    public final AppCompatTextView titleView;
    public final AppCompatTextView messageView;
    public final AppCompatTextView priceView;
    public final DialogButton purchaseButton;
    public final DialogButton closeButton;
    public final BillingClientManager billingClient;
    /**
     * Bound to the main looper; dismiss removes everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BackgroundWorker backgroundExecutor = new BackgroundWorker(9);
    public final PurchaseController billingManager;
    public final PurchaseUpdateListener billingListener;
    public final Activity activity;


    public RemoveAdsDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(NPFog.d(2132936524));

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The dialog width is 90% of the screen width, truncated to an int; a display 1080 px wide
        // gives 972 px. The height wraps the content.
        float widthRation = 0.90f;
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRation);
        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        // Find the views in the dialog's layout
        titleView = findViewById(NPFog.d(2133263512));
        messageView = findViewById(NPFog.d(2133263472));
        priceView = findViewById(NPFog.d(2133263461));
        purchaseButton = findViewById(NPFog.d(2133264318));
        closeButton = findViewById(NPFog.d(2133264256));

        // Billing setup
        billingClient = BillingClientManager.getInstance(context);
        billingManager = new PurchaseController(
            billingClient,
            new PurchaseStateCallback(this)
        );
        billingManager.callback = new PurchaseStateCallback(this);
        billingListener = new PurchaseUpdateListener(this);
        // The shared client keeps a list of listeners. The contains check stops a second copy
        // being added, and dismiss removes it again.
        if (!billingClient.listeners.contains(billingListener)) {
            billingClient.listeners.add(billingListener);
        }

        // Set up UI elements
        titleView.setText(context.getString(NPFog.d(2134837074)));
        messageView.setText(context.getString(NPFog.d(2134837075)));

        // Benefit lines
        setBenefitText(R.id.txt_benefit_no_interstitials, R.string.billing_benefit_no_interstitials);
        setBenefitText(R.id.txt_benefit_no_banners, R.string.billing_benefit_no_banners);
        setBenefitText(R.id.txt_benefit_full_history, R.string.billing_benefit_full_history);
        setBenefitText(R.id.txt_benefit_supports, R.string.billing_benefit_supports);

        // Price and button — show "already removed" if entitlement active
        if (PremiumState.getInstance(context).isPremium()) {
            priceView.setText(context.getString(NPFog.d(2134837025)));
            purchaseButton.setEnabled(false);
            purchaseButton.setText(context.getString(NPFog.d(2134837036)));
        } else {
            // Use the cached product when the client is ready, otherwise query it or report the missing connection
            PurchaseController controller = billingManager;
            BillingClientManager client = controller.client;
            // A missing client, or one that is not ready, sets state 4, which refreshPurchaseState
            // shows as unavailable with the button disabled.
            if (client.billingClient == null || !client.billingClient.isReady()) {
                controller.state = 4;
                controller.notifyStateChanged();
            } else {
                ProductInfo product = BillingClientManager.findProduct(client.productDetails);
                // A cached product with the expected ID supplies the price directly and sets state
                // 2 without a query. Any other product, or none, triggers queryProduct.
                if (product != null && product.productId.equals("picture_paste_remove_ads")) {
                    controller.price = product.formattedPrice;
                    controller.state = 2;
                    controller.retryCount = 0;
                } else {
                    controller.queryProduct();
                }
            }
            refreshPurchaseState();
        }

        closeButton.setText(context.getString(NPFog.d(2134837162)));

        // Purchase starts the billing flow from the host activity; close goes through the
        // overridden dismiss, so its cleanup runs.
        purchaseButton.setOnClickListener(v -> billingManager.launchBillingFlow(activity));
        closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Re-renders the price and button from billingManager.state. It returns early for premium
     * users, so the removed-ads text stays in place.
     */
    public final void refreshPurchaseState() {
        Context ctx = activity;
        if (PremiumState.getInstance(ctx).isPremium()) {
            return;
        }
    	int state = billingManager.state;
        // State 4 is checked on the raw value before the ordinal switch, and it ends the method
        // with purchase disabled.
        if (state == 4) {
            priceView.setText(ctx.getString(NPFog.d(2134837069)));
            purchaseButton.setEnabled(false);
            purchaseButton.setText(ctx.getString(NPFog.d(2134837068)));
            return;
        }
        // The text is chosen by EnumOrdinals.ordinal(state): ordinal 1 formats
        // billingManager.price into the string, and 2 and every other value use fixed messages.
        switch (EnumOrdinals.ordinal(state)) {
            case 1:
                priceView.setText(ctx.getString(NPFog.d(2134837024), billingManager.price));
                break;
            case 2:
                priceView.setText(ctx.getString(NPFog.d(2134837085)));
                break;
            default:
                priceView.setText(ctx.getString(NPFog.d(2134837087)));
                break;
        }
        // Enablement uses the raw state, so only state 2 enables purchase with the purchase label.
        // That is the state set when a cached product matched.
        boolean ready = state == 2;
        purchaseButton.setEnabled(ready);
        purchaseButton.setText(ctx.getString(ready ? R.string.billing_purchase : NPFog.d(2134837086)));
    }

    /**
     * Formats the localised benefit text into a shared template string and sets it on the view
     * with the given id; that view must exist in the layout.
     */
    public final void setBenefitText(int viewId, int benefitStyleRes) {
        AppCompatTextView benefitView = findViewById(viewId);
        String translatedBenefit = activity.getString(benefitStyleRes);
        benefitView.setText(activity.getString(NPFog.d(2134837035), translatedBenefit));
    }

    /**
     * Passing true blocks the back key, outside taps and the close button together; false restores
     * all three.
     */
    public final void setDismissible(boolean locked) {
        boolean dismissible = !locked;
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        closeButton.setEnabled(dismissible);
    }

    public final void showAdsRemovedState() {
        Context ctx = activity;
        if (PremiumState.getInstance(ctx).isPremium()) {
            priceView.setText(ctx.getString(NPFog.d(2134837025)));
            purchaseButton.setEnabled(false);
            purchaseButton.setText(ctx.getString(NPFog.d(2134837036)));
        }
    }

    @Override
    public final void dismiss() {
        // Unregisters the listener before closing so the shared client stops calling into a closed
        // dialog; the null token clears every pending callback and message.
        if (billingClient != null && billingListener != null) {
            billingClient.listeners.remove(billingListener);
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
