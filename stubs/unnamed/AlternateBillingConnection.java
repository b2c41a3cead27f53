// Stand-in for Play Billing's client with alternative billing; the stand-in builder never asks
// for it, so it is the plain client.
package unnamed;

import android.content.Context;

public final class AlternateBillingConnection extends BillingConnection {
    public AlternateBillingConnection(BillingOption params, Context context, PurchasesListener updatesListener, ClientBuilder builder) {
        super(params, context, updatesListener, builder);
    }

    public AlternateBillingConnection(BillingOption params, Context context, ClientBuilder builder) {
        super(params, context, builder);
    }
}
