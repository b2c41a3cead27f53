/*
 * Settings screen that inflates its preferences from an XML resource and wires selected
 * preferences to report clicks back here. Each click is then dispatched by preference key to a
 * share sheet, a store or web link, an email chooser, an about flow or an in-app activity. Link
 * and share actions need an active network, otherwise a toast appears; the privacy and legal
 * entries open even offline. A single MessageDialog field is shared with ActionClickListener and
 * ViewClickListener, which close it, and onDestroyView closes it if it is still showing.
 * onCreatePreferences needs preferenceManagerState to be set first.
 */
package app.settings;

import helpers.ContextHelper;

import services.ServiceClient;
import services.ServiceFactory;
import services.SingletonHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.internal.ads.Uj;
import com.priviren.settings.presentation.ui.activities.LegalActivity;
import com.priviren.settings.presentation.ui.activities.PrivacyActivity;

import base.BaseActivity;
import callbacks.OnResultListener;
import dialogs.MessageDialog;
import errors.ConsentException;
import scrollPanel.BasePreferenceFragment;
import scrollPanel.PreferenceHost;
import scrollPanel.PreferenceManagerState;
import scrollPanel.PreferenceXmlInflater;
import secondaryToolState.StringUtils;
import app.tasks.ResultHolder;

public class SettingsFragment extends BasePreferenceFragment implements PreferenceHost {
    /**
     * Last dialog built by showMessageDialog. The click listeners close it through this field, so
     * it must be set before they run.
     */
    public MessageDialog dialog;

    /**
     * Builds and shows a two-button dialog with the given message, and does nothing when the
     * fragment has no host activity. The positive button (kind 0, with the activity as payload)
     * opens the app's store page and closes the dialog; the negative button only closes it. Each
     * call replaces the field, so an older dialog is no longer reachable from here.
     */
    public static void showMessageDialog(SettingsFragment settingsFragment, String str) {
        BaseActivity activity = settingsFragment.getHostActivity();
        if (activity != null) {
            (settingsFragment.dialog = new MessageDialog(activity)).messageView.setText(str);
            MessageDialog messageDialog = settingsFragment.dialog;
            String okText = settingsFragment.getStringById(2131820660);
            ActionClickListener okListener = new ActionClickListener(settingsFragment, 0, activity);
            messageDialog.positiveButton.setText(okText);
            messageDialog.positiveButton.setOnClickListener(okListener);
            MessageDialog messageDialog2 = settingsFragment.dialog;
            String cancelText = settingsFragment.getStringById(2131820655);
            ViewClickListener cancelListener = new ViewClickListener(settingsFragment, 0);
            messageDialog2.negativeButton.setText(cancelText);
            messageDialog2.negativeButton.setOnClickListener(cancelListener);
            settingsFragment.dialog.show();
        }
    }

    /**
     * Closes a dialog that is still showing when the view goes away, so its window does not
     * outlive the fragment's view.
     */
    @Override
    public final void onDestroyView() {
        this.currentImage = true;
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Requires preferenceManagerState, else throws. Inflates the preference XML and, when str is
     * given, narrows to the nested screen it names. The screen is installed when it differs from
     * the current one, then this fragment is registered on the clickable and version preferences.
     */
    @Override
    public final void onCreatePreferences(String str) {
        PreferenceManagerState preferenceManagerState = this.preferenceManagerState;
        if (preferenceManagerState != null) {
            Context context = requireHostContext();
            // The inflating flag stays raised only for the inflate and j steps and is lowered
            // after the pending editor is applied.
            preferenceManagerState.inflating = true;
            PreferenceXmlInflater preferenceInflater = new PreferenceXmlInflater(context, preferenceManagerState);
            XmlResourceParser xml = context.getResources().getXml(2132017156);
            PreferenceGroup preferenceGroup;
            try {
                preferenceGroup = preferenceInflater.inflate(xml);
            } finally {
                xml.close();
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) preferenceGroup;
            preferenceScreen.j(preferenceManagerState);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManagerState.editor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManagerState.inflating = false;
            Preference rootPreference = preferenceScreen;
            // A non-null str must name a PreferenceScreen; any other match, including no match,
            // throws IllegalArgumentException.
            if (str != null) {
                rootPreference = preferenceScreen.y(str);
                if (!(rootPreference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(StringUtils.concat("Preference object with key ", str, " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen preferenceScreen3 = (PreferenceScreen) rootPreference;
            PreferenceManagerState preferenceManagerState2 = this.preferenceManagerState;
            PreferenceScreen preferenceScreen4 = (PreferenceScreen) preferenceManagerState2.preferenceScreen;
            // Installing the same screen again does nothing; otherwise m is called on the old
            // screen before it is replaced.
            if (preferenceScreen3 != preferenceScreen4) {
                if (preferenceScreen4 != null) {
                    preferenceScreen4.m();
                }
                preferenceManagerState2.preferenceScreen = preferenceScreen3;
                if (preferenceScreen3 != null) {
                    this.baseToolState = true;
                    if (this.resumed) {
                        Handler handler = this.enterAnimation;
                        // Message 1 is posted only while resumed and only if none is already
                        // pending, so repeated installs queue it once.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
            // Route clicks on these preferences to this fragment
            String[] clickableKeys = {getStringById(2131820993), getStringById(2131820992), getStringById(2131820666),
                    getStringById(2131820712), getStringById(2131820953), getStringById(2131820916),
                    getStringById(2131820859), getStringById(2131820728), getStringById(2131820914),
                    getStringById(2131820681)};
            // Each key is looked up in the installed screen, and a found preference gets this
            // fragment stored in q; keys with no preference are skipped silently.
            for (String key : clickableKeys) {
                Preference clickablePreference = null;
                PreferenceManagerState currentState = this.preferenceManagerState;
                if (currentState != null) {
                    PreferenceScreen currentScreen = (PreferenceScreen) currentState.preferenceScreen;
                    if (currentScreen != null) {
                        clickablePreference = currentScreen.y(key);
                    }
                }
                if (clickablePreference != null) {
                    clickablePreference.q = this;
                }
            }
            String versionKey = getStringById(2131820574);
            Preference versionPreference = null;
            PreferenceManagerState currentState = this.preferenceManagerState;
            if (currentState != null) {
                PreferenceScreen currentScreen = (PreferenceScreen) currentState.preferenceScreen;
                if (currentScreen != null) {
                    versionPreference = currentScreen.y(versionKey);
                }
            }
            if (versionPreference != null) {
                versionPreference.q = this;
                // The version text comes from a format resource filled with a fixed version
                // argument.
                versionPreference.u(getHostResources().getString(2131820913, new Object[]{"2.6.0"}));
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    /**
     * Tries the first URI. If no activity handles it, logs the error, passes str3 to Uj.z().C and
     * tries str2; if that also fails, the error toast is shown instead of crashing. For example,
     * rateApp passes a market: URI first and the https store page as the fallback.
     */
    public final void openUrlWithFallback(final String str, final String str2, final String str3) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        try {
            launchActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str2));
            Uj.z().C(str3);
            try {
                launchActivity(intent2);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
                showToast(2131820899);
            }
        }
    }

    public final void openUrl(String str) {
        launchActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }

    public final void showToast(int resId) {
        if (getHostActivity() != null) {
            // 0 is the short toast duration; nothing shows once the fragment has no host activity.
            Toast.makeText(getHostActivity(), resId, 0).show();
        }
    }

    public final void openActivity(Class cls) {
        Activity activity = getHostActivity();
        if (activity != null) {
            launchActivity(new Intent(activity, (Class<?>) cls));
            // The fade transition is used unless the animChk preference is false; a missing key
            // counts as true.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("animChk", true)) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Always returns false, and does nothing without a host activity. Network-only actions in the
     * first switch run when an active network exists, otherwise a toast appears. The privacy and
     * legal entries in the second switch run either way, and keys matching no case are ignored.
     */
    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        ConnectivityManager connectivityManager;
        Context context = getHostActivity();
        if (context != null) {
            // A null getActiveNetworkInfo means there is no active network.
            if (getHostActivity() != null && (connectivityManager = (ConnectivityManager) getHostActivity().getSystemService("connectivity")) != null && connectivityManager.getActiveNetworkInfo() != null) {
                String str2 = preference.w;
                // A null key throws here, before the switch.
                str2.getClass();
                switch (str2) {
                    case "shareApp":
                        Context shareContext = getHostActivity();
                        if (shareContext != null) {
                            Intent action = new Intent().setAction("android.intent.action.SEND");
                            action.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", shareContext.getPackageName());
                            action.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", shareContext.getPackageName());
                            action.addFlags(524288);
                            // Walk up the context wrappers to find the hosting activity
                            Context context2 = shareContext;
                            Activity callingActivity;
                            while (true) {
                                if (!(context2 instanceof ContextWrapper)) {
                                    callingActivity = null;
                                    break;
                                } else if (context2 instanceof Activity) {
                                    callingActivity = (Activity) context2;
                                    break;
                                } else {
                                    context2 = ((ContextWrapper) context2).getBaseContext();
                                }
                            }
                            if (callingActivity != null) {
                                ComponentName componentName = callingActivity.getComponentName();
                                action.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                                action.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                            }
                            action.setType("text/plain");
                            CharSequence text = shareContext.getText(2131820956);
                            // The shared text is the app's store page URL built from the package
                            // name, while the chooser title and the subject come from separate
                            // strings.
                            action.putExtra("android.intent.extra.TEXT", (CharSequence) ("https://play.google.com/store/apps/details?id=" + shareContext.getPackageName()));
                            action.putExtra("android.intent.extra.SUBJECT", getStringById(2131820955));
                            action.setAction("android.intent.action.SEND");
                            // Drops any stream extra and clip data and clears the lowest flag bit,
                            // so the share carries plain text only.
                            action.removeExtra("android.intent.extra.STREAM");
                            action.setClipData(null);
                            action.setFlags(action.getFlags() & (-2));
                            shareContext.startActivity(Intent.createChooser(action, text));
                            break;
                        }
                        break;
                    case "rateApp":
                        openUrlWithFallback("market://details?id=" + context.getPackageName(), "https://play.google.com/store/apps/details?id=" + context.getPackageName(), "OPTIONS_RATE");
                        break;
                    case "feedbackPref":
                        Context feedbackContext = getHostActivity();
                        if (feedbackContext != null) {
                            // SENDTO with a bare mailto: URI limits the choice to email apps. The
                            // body holds the Android release and a formatted version line,
                            // followed by blank lines.
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra("android.intent.extra.EMAIL", new String[]{getStringById(2131820667)});
                            intent.putExtra("android.intent.extra.SUBJECT", getStringById(2131820680));
                            intent.putExtra("android.intent.extra.TEXT", getStringById(2131820581) + " " + Build.VERSION.RELEASE + "\n" + getHostResources().getString(2131820893, new Object[]{"2.6.0"}) + "\n\n\n");
                            // When no app can handle the email, a toast is shown instead; the
                            // event is logged in both cases.
                            if (feedbackContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                launchActivity(Intent.createChooser(intent, getStringById(2131820950)));
                            } else {
                                showToast(2131820845);
                            }
                            Uj.z().C("OPTIONS_FEEDBACK");
                            break;
                        }
                        break;
                    case "otherApps":
                        openUrlWithFallback("market://search?q=pub:ExampleStudio", "http://play.google.com/store/search?q=pub:ExampleStudio", "OPTIONS_OTHER_APPS");
                        break;
                    case "aboutByPref":
                        Context aboutContext = getHostActivity();
                        if (aboutContext == null) {
                            break;
                        } else {
                            ResultHolder resultHolder = new ResultHolder();
                            ServiceClient serviceClient;
                            // Creates the shared ServiceClient once under the class lock. It uses
                            // the application context when one is available, so the singleton does
                            // not keep the activity.
                            synchronized (SingletonHolder.class) {
                                if (SingletonHolder.instance == null) {
                                    Context applicationContext = aboutContext.getApplicationContext();
                                    ContextHelper contextHelper = new ContextHelper(applicationContext != null ? applicationContext : aboutContext, (byte) 0);
                                    SingletonHolder.instance = new ServiceClient(contextHelper);
                                }
                                serviceClient = SingletonHolder.instance;
                            }
                            resultHolder.factory = (ServiceFactory) serviceClient.provider.get();
                            try {
                                // A ConsentException from execute is only logged, and the click
                                // still returns normally.
                                resultHolder.execute(new OnResultListener(this, 7));
                            } catch (ConsentException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    case "uiPref":
                        openUrl("http://youtu.be/3rf4vcQKnt8");
                        break;
                    case "layersPref":
                        openUrl("http://youtu.be/4-i3IhHHLKw");
                        break;
                    case "toolsPref":
                        openUrl("http://youtu.be/blxhdquf4vs");
                        break;
                    case "effectsPref":
                        openUrl("http://youtu.be/_N2IacGDeiw");
                        break;
                }
            } else {
                showToast(2131820896);
            }
            // Runs whether or not the network check passed.
            String str3 = preference.w;
            str3.getClass();
            switch (str3) {
                case "privacyPref":
                    openActivity(PrivacyActivity.class);
                    break;
                case "legalPref":
                    openActivity(LegalActivity.class);
                    break;
            }
        }
        return false;
    }
}
