package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviren.settings.presentation.ui.activities.OptionsActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the billing tests share: a device with or without the Play Store and a billing manager
 * started as AppStart starts it (the manager is a process-wide singleton, so each test makes its
 * own), waiting for billing's worker thread, the settings screen, and finding and clicking views as a
 * user sees them.
 */
public final class BillingTestSupport {
    private BillingTestSupport() {
    }

    /** Installs the Play Store (enabled) into the package manager of the test's device. */
    public static void installPlayStore() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A fresh billing manager on this test's application, started by AppStart's call. */
    public static BillingClientManager startBilling(boolean playStore) {
        if (playStore) {
            installPlayStore();
        }
        forgetBilling();
        BillingClientManager.getInstance(RuntimeEnvironment.getApplication()).init();
        settle();
        return BillingClientManager.instance;
    }

    /** Leaves no connected billing manager to later tests, whose AppStart would take it up. */
    public static void forgetBilling() {
        BillingClientManager.instance = null;
        BillingLocator.service = null;
    }

    /** Runs the main looper's work and billing's worker until both have nothing left to do. */
    public static void settle() {
        for (int round = 0; round < 5; round++) {
            BillingClientManager manager = BillingClientManager.instance;
            if (manager != null && manager.billingClient != null) {
                try {
                    manager.billingClient.getExecutor().submit(() -> null).get(10, TimeUnit.SECONDS);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The settings screen, opened as the home screen opens it, with its list shown. */
    public static OptionsActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        OptionsActivity settings = Robolectric.buildActivity(OptionsActivity.class, new Intent(app, OptionsActivity.class))
                .setup().get();
        settle();
        return settings;
    }

    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Clicks the row or button that shows text, as a finger on the text would. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing to click shows " + text);
        }
        click(view);
    }

    /** Clicks view as a finger on it would: the first of it and its parents that takes clicks. */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
