/*
 * Opens the settings screen through BillingTestSupport and taps its rows by their visible titles,
 * then checks where each tap leads: stored preferences, toasts, started intents, dialogs or the
 * document screens. Connectivity and installed apps are faked through Robolectric shadows, so a
 * row can be run offline, with nothing to handle its intent, or with a handler registered. The app
 * helper builds the minimal ResolveInfo the package manager shadow needs to report an installed
 * activity. upButton finds a toolbar's navigation arrow as its ImageButton child.
 */
package com.priviren.settings.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingTestSupport;
import unnamed.PrefsNameProvider;

/** The settings screen (OptionsActivity with SettingsFragment), and the privacy and legal screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the row of the list whose title is the given string. */
    private static void tapRow(Activity settings, int titleId) {
        BillingTestSupport.clickText(settings.getWindow().getDecorView(), settings.getString(titleId));
        // Runs whatever the tap posted to the main looper, so saved preferences, toasts and
        // started activities exist before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // A resolvable entry needs both a package and a class name; the class name is made from
        // the package.
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void switchesAreStoredWhereTheirReadersReadThem() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // Each switch is tapped once, flipping it from its default.
        tapRow(settings, R.string.pref_title_crop);
        tapRow(settings, R.string.pref_title_animations);
        tapRow(settings, R.string.pref_title_splash);
        tapRow(settings, R.string.pref_title_watermark);
        tapRow(settings, R.string.pref_title_fun_mode);

        // Each getBoolean default below is the opposite of the expected value, so a check passes
        // only if the tap really stored the switch.
        SharedPreferences prefs = PrefsNameProvider.getPreferences(app);
        assertFalse(prefs.getBoolean("splashChk", true));
        assertFalse(prefs.getBoolean("watermarkChk", true));
        assertTrue(prefs.getBoolean("funModeChk", false));

        // The home screen now fades nothing and opens a picked photo without the crop prompt.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Animations were switched off above, and the home screen picks that up when it is built.
        assertFalse(home.transitionsEnabled);
        home.findViewById(R.id.btnEdit).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        Uri photo = Uri.parse("content://media/external/images/media/3");
        // Returns a picked photo to the home screen; with crop off, no dialog appears and the
        // editor starts at once with the photo under the imageV extra.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertNull(ShadowDialog.getLatestDialog());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ManipActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("imageV"));
    }

    @Test
    public void offlineTheOnlineItemsSayThereIsNoNetwork() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // With no active network the screen sees no connection for the rest of this test.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int[] online = {R.string.pref_title_ui, R.string.pref_title_share, R.string.pref_title_rate,
                R.string.pref_title_other_apps, R.string.pref_title_feedback, R.string.pref_title_about};
        for (int title : online) {
            // The reset makes sure the toast read below came from this row and not the one before.
            ShadowToast.reset();
            tapRow(settings, title);
            // The first argument is only the failure message, naming the row that failed.
            assertEquals(settings.getString(title), settings.getString(R.string.prefNetwrokError), toast());
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
    }

    @Test
    public void shareRateOtherAppsFeedbackAndTutorialsLeaveTheApp() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // The web store page for this package, which share sends as its text.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        tapRow(settings, R.string.pref_title_share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped inside the chooser, so it is read from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        tapRow(settings, R.string.pref_title_rate);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
        tapRow(settings, R.string.pref_title_other_apps);
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        tapRow(settings, R.string.pref_title_ui);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());

        // Feedback needs a mail app; without one a message says so.
        tapRow(settings, R.string.pref_title_feedback);
        assertEquals(settings.getString(R.string.noIntentFound), toast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Registering an app for a mailto SENDTO intent makes the same tap succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), app("com.example.mail"));
        tapRow(settings, R.string.pref_title_feedback);
        // Feedback also goes through a chooser, so the mail intent is its EXTRA_INTENT.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(settings.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body carries the same version name that the about row shows.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("4.7.0"));
    }

    @Test
    public void rateFallsBackToTheWebStoreThenToAMessage() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // With activity checks on, starting an intent that nothing handles throws
        // ActivityNotFoundException as on a device; at this point neither a store app nor a
        // browser is registered.
        shadowOf(app).checkActivities(true);
        try {
            tapRow(settings, R.string.pref_title_rate);
        } catch (ActivityNotFoundException e) {
            // Turns a crash into a test failure with a readable reason.
            throw new AssertionError("the rate item let the missing store crash the app", e);
        }
        assertEquals(settings.getString(R.string.prefRateError), toast());

        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Once a browser handles the web page, rate opens that page instead of showing the
        // message.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), app("com.example.browser"));
        tapRow(settings, R.string.pref_title_rate);
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndFindsNoUpdate() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // The about row's summary is formatted with the version name.
        assertTrue(BillingTestSupport.findText(settings.getWindow().getDecorView(),
                settings.getString(R.string.about_version_summary, "4.7.0")) != null);
        tapRow(settings, R.string.pref_title_about);
        assertEquals(settings.getString(R.string.version_check_latest), toast());
    }

    @Test
    public void projectsHelpOpensAndClosesOffline() {
        OptionsActivity settings = BillingTestSupport.openSettings();
        // The screen is offline, yet unlike the online rows this one still opens its help dialog.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(settings, R.string.pref_title_projects);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.projects_help_close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void privacyAndLegalShowTheirTextAndGoBack() throws Exception {
        OptionsActivity settings = BillingTestSupport.openSettings();
        int[][] screens = {{R.string.pref_title_privacy, R.string.privacy_text},
                {R.string.pref_title_legal, R.string.legal_text}};
        for (int[] screen : screens) {
            tapRow(settings, screen[0]);
            Intent intent = shadowOf(settings).getNextStartedActivity();
            // The class to build is read from the intent the row started; asSubclass fails unless
            // it is a DocumentActivity.
            Activity document = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(DocumentActivity.class),
                    intent).setup().get();
            assertEquals(settings.getString(screen[1]),
                    ((TextView) document.findViewById(R.id.document_text)).getText().toString());
            Toolbar toolbar = document.findViewById(R.id.document_toolbar);
            // The toolbar title matches the title of the row that opened the screen.
            assertEquals(settings.getString(screen[0]), toolbar.getTitle().toString());
            upButton(toolbar).performClick();
            assertTrue(document.isFinishing());
        }
        // The settings screen's own up arrow closes it too.
        upButton(settings.findViewById(R.id.settings_toolbar)).performClick();
        assertTrue(settings.isFinishing());
    }

    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Reached when the toolbar has no ImageButton child, that is, no navigation icon.
        throw new AssertionError("no up arrow");
    }
}
