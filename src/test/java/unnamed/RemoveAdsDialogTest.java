/*
 * Tests the remove-ads dialog through the screens that open it: settings, the finish screen, the
 * editor's history dialog and a locked collage preset. Each test starts billing with or without
 * the Play Store installed, and the @After hook clears the billing singletons so the next start is
 * fresh. The dialog's price line and button show its state (priced, not connected, ads removed,
 * purchased), and purchases fed into the manager's purchase listener check that premium follows
 * only an acknowledged one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.BillingTestSupport.settle;
import static unnamed.BillingTestSupport.startBilling;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.priviren.feature_collage.ui.CollageActivity;
import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.FinishActivity;
import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.activities.PhoneMedia;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDialogTest {
    /**
     * JUnit makes a new instance for each test, so this field holds that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs even after a failed test, so the next test's startBilling never meets this test's
     * manager.
     */
    @After
    public void forgetBilling() {
        BillingTestSupport.forgetBilling();
    }

    @Test
    public void settingsOpensTheDialogWithThePriceAndABuyEndsCancelled() {
        // With the Play Store installed the client connects, and the dialog is expected to show a
        // price of $1.99.
        BillingClientManager manager = startBilling(true);
        Activity settings = BillingTestSupport.openSettings();
        BillingTestSupport.clickText(settings.getWindow().getDecorView(), app.getString(R.string.pref_title_remove_ads));
        // The dialog's price query runs on billing's worker and answers on the main looper;
        // settling drains both before the dialog is read.
        settle();

        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Price: $1.99", dialog.priceView.getText().toString());
        assertEquals("Buy", dialog.purchaseButton.getText().toString());
        assertTrue(dialog.purchaseButton.isEnabled());

        // A buy that nothing completes ends as cancelled: a toast, no premium, and the dialog
        // stays open with the button enabled again.
        dialog.purchaseButton.performClick();
        settle();
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumState.getInstance(app).isPremium());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.purchaseButton.isEnabled());

        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // Closing must detach the dialog from the manager, so a dismissed dialog gets no further
        // callbacks.
        assertTrue(manager.listeners.isEmpty());
    }

    @Test
    public void finishEditorHistoryAndLockedCollagePresetsOpenTheDialog() throws Exception {
        // One billing start serves all three screens in turn.
        startBilling(true);
        FinishActivity finish = startFinish();
        finish.findViewById(R.id.removeAdsBtn).performClick();
        // assertOpened dismisses the dialog, so each later opening is checked on a new latest
        // dialog.
        assertOpened();

        ManipActivity editor = startEditor();
        editor.findViewById(R.id.historyBtn).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        history.findViewById(R.id.history_pro).performClick();
        // The history dialog's pro entry closes it before opening the remove-ads dialog.
        assertFalse(history.isShowing());
        assertOpened();

        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, new Intent(app, CollageActivity.class)).setup().get();
        // Only locked presets show a visible lock, so the first one found belongs to a locked
        // preset; the click climbs to the nearest clickable parent.
        View lock = BillingTestSupport.find(collage.getWindow().getDecorView(),
                v -> v.getId() == R.id.collage_item_lock && v.getVisibility() == View.VISIBLE);
        assertNotNull(lock);
        BillingTestSupport.click(lock);
        assertOpened();
    }

    @Test
    public void withoutThePlayStoreTheDialogSaysBillingIsNotConnected() throws Exception {
        // Without the Play Store the connection fails, so the dialog says so and disables the buy
        // button.
        startBilling(false);
        startFinish().findViewById(R.id.removeAdsBtn).performClick();

        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();
        assertEquals("Billing is not connected.", dialog.priceView.getText().toString());
        assertEquals("Not connected", dialog.purchaseButton.getText().toString());
        assertFalse(dialog.purchaseButton.isEnabled());
    }

    @Test
    public void premiumHidesTheAdsAndTheRemoveAdsEntries() throws Exception {
        startBilling(true);
        // Premium is set before any screen is built, so each screen is checked as created for a
        // premium user.
        PremiumState.getInstance(app).setPremium(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        FinishActivity finish = startFinish();
        assertEquals(View.GONE, finish.findViewById(R.id.adBannerFinish).getVisibility());
        assertEquals(View.GONE, finish.findViewById(R.id.removeAdsBtn).getVisibility());
        ManipActivity editor = startEditor();
        editor.findViewById(R.id.historyBtn).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.history_pro).getVisibility());
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, new Intent(app, CollageActivity.class)).setup().get();
        // No preset shows a visible lock for a premium user.
        assertNull(BillingTestSupport.find(collage.getWindow().getDecorView(),
                v -> v.getId() == R.id.collage_item_lock && v.getVisibility() == View.VISIBLE));

        // Settings still offer the item: the dialog then says the ads are gone.
        Activity settings = BillingTestSupport.openSettings();
        BillingTestSupport.clickText(settings.getWindow().getDecorView(), app.getString(R.string.pref_title_remove_ads));
        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();
        // The dialog reports the ads as removed and leaves nothing to buy.
        assertEquals("Ads are removed.", dialog.priceView.getText().toString());
        assertFalse(dialog.purchaseButton.isEnabled());
    }

    /** Only tests make a user premium: here by a purchase that the test, not the stand-in, reports. */
    @Test
    public void aReportedPurchaseGrantsPremiumOnlyOnceAcknowledged() throws Exception {
        BillingClientManager manager = startBilling(true);
        FinishActivity finish = startFinish();
        finish.findViewById(R.id.removeAdsBtn).performClick();
        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();

        // The store refuses to acknowledge it (the stand-in owns nothing): tried three times, no premium.
        manager.purchaseListener.onPurchases(new BillingResponse(0, ""), List.of(purchase(false)));
        // Settling runs the first acknowledge attempt on billing's worker.
        settle();
        // Advancing the main clock five seconds lets the delayed retries run before premium is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(PremiumState.getInstance(app).isPremium());

        // A purchase already acknowledged grants premium without an acknowledge call.
        manager.purchaseListener.onPurchases(new BillingResponse(0, ""), List.of(purchase(true)));
        settle();
        assertTrue(PremiumState.getInstance(app).isPremium());
        assertEquals("Ads are removed.", dialog.priceView.getText().toString());
        assertEquals("Purchased", dialog.purchaseButton.getText().toString());
    }

    /**
     * The JSON carries the product id the dialog sells and the acknowledged flag from the
     * parameter.
     */
    private static PurchaseRecord purchase(boolean acknowledged) throws Exception {
        return new PurchaseRecord("{\"productId\":\"picture_paste_remove_ads\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"test\",\"acknowledged\":" + acknowledged + "}");
    }

    private static void assertOpened() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // String.valueOf(dialog) as the message names whatever dialog opened instead when this
        // fails.
        assertTrue(String.valueOf(dialog), dialog instanceof RemoveAdsDialog && dialog.isShowing());
        assertEquals("Price: $1.99", ((RemoveAdsDialog) dialog).priceView.getText().toString());
        // Dismissing here keeps this dialog from being taken as the next test step's latest
        // dialog.
        dialog.dismiss();
    }

    private static String image() throws Exception {
        // A 60 x 40 red picture that PhoneMedia writes and names by path.
        return PhoneMedia.image("picture.png", 60, 40, Color.RED);
    }

    /** The finish screen as the editor's export starts it. */
    private static FinishActivity startFinish() throws Exception {
        FinishActivity finish = PhoneMedia.openFinish(image(), null).get();
        // A drawable on the final image shows that the exported picture was loaded.
        assertNotNull(finish.finalImageView.getDrawable());
        return finish;
    }

    /** The editor as the home screen starts it for a picked picture. */
    private ManipActivity startEditor() throws Exception {
        // The picture's Uri goes in the "imageV" extra, which ToolsFixture also uses to start the
        // editor.
        Intent intent = new Intent(app, ManipActivity.class).putExtra("imageV", Uri.fromFile(new File(image())));
        ManipActivity editor = Robolectric.buildActivity(ManipActivity.class, intent).setup().get();
        // Polls until the loading overlay is gone, since the picture is loaded off the main
        // thread.
        PhoneMedia.waitFor(() -> editor.loadingOverlay.getVisibility() == View.GONE);
        return editor;
    }
}
