/*
 * Drives billing through a BillingClientManager made by BillingTestSupport.startBilling, whose
 * argument decides whether purchases are available on this device. The tests click the settings
 * screen's restore and remove-ads entries by their titles, then check the toast, the
 * RemoveAdsDialog, PremiumState and the manager's fields. A lost connection is simulated by
 * clearing the client's ready flag and calling the manager's connection listener. settle lets
 * queued billing work and callbacks run before each check, and forgetBilling runs after every
 * test, pass or fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.BillingTestSupport.clickText;
import static unnamed.BillingTestSupport.settle;
import static unnamed.BillingTestSupport.startBilling;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.renvetra.picture.paste.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingClientManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetBilling() {
        BillingTestSupport.forgetBilling();
    }

    private static View settings() {
        // Opens the settings screen and returns its window's root view, the tree that clickText is
        // given.
        return BillingTestSupport.openSettings().getWindow().getDecorView();
    }

    /** The Play service drops the connection, as the stand-in never does by itself. */
    private static void loseConnection(BillingClientManager manager) {
        // ready is cleared first, so when the manager hears of the disconnect it finds the client
        // not ready.
        manager.billingClient.ready = false;
        manager.connectionListener.onBillingServiceDisconnected();
    }

    @Test
    public void restoreFromSettingsFindsNoPurchases() {
        BillingClientManager manager = startBilling(true);
        clickText(settings(), app.getString(R.string.pref_title_restore));
        // The checking toast appears at once; the answer toast only after settle has run the
        // query.
        assertEquals("Checking purchases…", ShadowToast.getTextOfLatestToast());
        settle();

        assertEquals("No purchases found.", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumState.getInstance(app).isPremium());
        // No listener is left registered once the answer has come.
        assertTrue(manager.listeners.isEmpty());
    }

    @Test
    public void settingsRefuseOrFailWhereBillingCannotAnswer() {
        startBilling(false);
        View settings = settings();
        clickText(settings, app.getString(R.string.pref_title_restore));
        assertEquals("Purchases are not available on this device.", ShadowToast.getTextOfLatestToast());
        clickText(settings, app.getString(R.string.pref_title_remove_ads));
        assertEquals("Purchases are not available on this device.", ShadowToast.getTextOfLatestToast());
        // With purchases unavailable, neither entry opens a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Billing works here but has lost its connection: the check fails and the connection is made again.
        BillingClientManager manager = startBilling(true);
        loseConnection(manager);
        clickText(settings, app.getString(R.string.pref_title_restore));
        assertEquals("Purchases could not be checked.", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle the manager has connected again, which the test reads from
        // purchaseFlowActive.
        assertTrue(manager.purchaseFlowActive);
        assertTrue(manager.listeners.isEmpty());
    }

    @Test
    public void aLostConnectionComesBackAndAPurchaseAskedMeanwhileGoesOn() {
        BillingClientManager manager = startBilling(true);
        loseConnection(manager);
        settle();
        // Right after the loss nothing reconnects even after settle; the retry waits on the main
        // looper, and idling it one second lets it run.
        assertFalse(manager.purchaseFlowActive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertTrue(manager.purchaseFlowActive);

        clickText(settings(), app.getString(R.string.pref_title_remove_ads));
        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();
        // The connection is lost again with the dialog open, so the purchase click has to wait for
        // it.
        loseConnection(manager);
        dialog.purchaseButton.performClick();
        // Until the connection returns, the dialog shows the loading text in place of the price.
        assertEquals("Loading the price…", dialog.priceView.getText().toString());
        settle();
        assertTrue(manager.purchaseFlowActive);
        // Once reconnected the purchase goes on; the purchase flow reports a cancel, the price is
        // shown and premium stays off.
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("Price: $1.99", dialog.priceView.getText().toString());
        assertFalse(PremiumState.getInstance(app).isPremium());
    }

    /** A purchase waits for the connection, which the Play service (played here) refuses. */
    @Test
    public void aWaitingPurchaseFailsWhenTheConnectionIsRefused() {
        BillingClientManager manager = startBilling(true);
        clickText(settings(), app.getString(R.string.pref_title_remove_ads));
        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();

        loseConnection(manager);
        dialog.purchaseButton.performClick();
        // The setup result answers the waiting purchase: code 5 gives a service-not-available
        // toast and the purchase button is enabled again.
        manager.connectionListener.onBillingSetupFinished(new BillingSetupResult(5, "Developer error"));
        settle();
        assertEquals("The billing service is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.purchaseButton.isEnabled());

        loseConnection(manager);
        dialog.purchaseButton.performClick();
        // Code 3's toast gives a reason other than the result's message, so its text comes from
        // the code; billing support then stops running.
        manager.connectionListener.onBillingSetupFinished(new BillingSetupResult(3, "Billing unavailable"));
        settle();
        assertEquals("The purchase failed (Billing not supported on this device)", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.billingSupport.isRunning());
        assertFalse(PremiumState.getInstance(app).isPremium());
    }

    /** Premium (set here by the test) ends once five purchase queries in a row find no purchase. */
    @Test
    public void premiumIsRevokedAfterFiveQueriesFindNoPurchase() {
        PremiumState.getInstance(app).setPremium(true);
        BillingClientManager manager = startBilling(true);
        // The connection made at the start queried once; three more leave premium on.
        for (int i = 0; i < 3; i++) {
            manager.queryPurchases();
            settle();
        }
        assertTrue(PremiumState.getInstance(app).isPremium());
        // This is the fifth empty query, one at start plus three plus this one, so premium is
        // revoked.
        manager.queryPurchases();
        settle();
        assertFalse(PremiumState.getInstance(app).isPremium());
    }
}
