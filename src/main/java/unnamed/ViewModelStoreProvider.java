package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

/**
 * Merged callbacks and parameters by kind: 4 is the billing manager's connection listener (owner:
 * the BillingClientManager), whose setup result goes to DispatchRunnable kind 3 on the main
 * thread; 12 is Play Billing's product-details query parameters (setProductList); 9 hands out the
 * editor's ProjectViewModel (owner: the editor screen).
 */
public final class ViewModelStoreProvider {
    public final int kind;
    public final Object owner;
    public ProductList productList;

    public ViewModelStoreProvider(int kind) {
        this(kind, null);
    }

    public ViewModelStoreProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public ViewModel get() {
        return new ViewModelProvider((AppCompatActivity) owner).get(ProjectViewModel.class);
    }

    public void setProductList(List products) {
        if (products == null || products.isEmpty()) {
            ArgChecks.fail("Product list cannot be empty.");
            return;
        }
        productList = new ProductList(products);
    }

    public void onBillingSetupFinished(BillingSetupResult result) {
        BillingClientManager manager = (BillingClientManager) owner;
        manager.runOnMainThread(new DispatchRunnable(3, new ObjectHolder(manager), result));
    }

    /** A lost connection is made again after the manager's back-off. */
    public void onBillingServiceDisconnected() {
        BillingClientManager manager = (BillingClientManager) owner;
        manager.runOnMainThread(() -> {
            manager.connecting = false;
            manager.purchaseFlowActive = false;
            manager.scheduleRetry();
        });
    }
}
