/*
 * Marks the projects tips as seen in the given preferences when their dialog closes, then drops
 * the editor's reference to that dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

/** Once the projects tips are closed they are not shown again (project_onboarding_shown). */
public final class OnboardingDismissListener implements DialogInterface.OnDismissListener {
    public final ManipActivity activity;
    public final SharedPreferences prefs;

    public OnboardingDismissListener(ManipActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // apply() saves in the background, so closing the dialog does not wait for the disk write.
        prefs.edit().putBoolean("project_onboarding_shown", true).apply();
        // The editor no longer holds the dismissed dialog.
        activity.onboardingDialog = null;
    }
}
