// Stand-in for Play Billing's BillingClient.Builder as BillingClientManager fills it.
package unnamed;

import android.content.Context;

public final class ClientBuilder {
    public final Context context;
    public Object listener;
    public Object pendingPurchasesParams;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /** The stand-in offers no alternative billing. */
    public boolean useAlternate() {
        return false;
    }
}
