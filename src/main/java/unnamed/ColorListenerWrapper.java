package unnamed;

import android.graphics.Color;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.MainActivity;

/**
 * Callbacks by kind: 0 is the colour wheel's listener inside a ColorPickerDialog (owner); 17 takes
 * the colour picked for the text dialog (owner, a TextStyleDialog) and shows it on its colour
 * button; 9 starts the flexible in-app update when the home screen's check (owner, an
 * InAppUpdateHelper) finds one; 13 shows the end of a purchase restore started in the settings
 * (owner, a SettingsFragment).
 */
public final class ColorListenerWrapper implements OnColorChangedListener, ProgressListener, OnSuccessListener,
        BillingListener {
    public final int kind;
    public final Object owner;

    public ColorListenerWrapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onColorPicked(int color) {
        switch (kind) {
            case 17: {
                TextStyleDialog dialog = (TextStyleDialog) owner;
                dialog.textColor = color;
                dialog.colorButton.setBackgroundColor(color);
                dialog.colorButton.setTextColor(color == Color.BLACK || color == Color.BLUE ? Color.WHITE : Color.BLACK);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        InAppUpdateHelper helper = (InAppUpdateHelper) owner;
        AppUpdateInfo info = (AppUpdateInfo) result;
        MainActivity activity = (MainActivity) helper.activity;
        if (info.availability == 2 && activity != null) {
            try {
                if (AppUpdateManager.startUpdateFlow(info, activity.settingsLauncher, AppUpdateOptions.builder(0).build())) {
                    helper.updateState = 1;
                }
            } catch (Exception e) {
                Analytics.getInstance().logException(e, "IN_APP_UPDATE start flexible failed", false);
            }
        }
    }

    @Override
    public void onQueryFinished(int status) {
        int messageId;
        switch (WireFormat.ordinalOf(status)) {
            case 0:
                messageId = R.string.billing_purchases_restored_success;
                break;
            case 1:
                messageId = R.string.billing_no_purchases_found;
                break;
            default:
                messageId = R.string.billing_restore_check_failed;
                break;
        }
        ((SettingsFragment) owner).showToast(messageId);
    }
}
