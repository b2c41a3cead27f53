package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.renvetra.picture.paste.R;

/**
 * Ends of background checks by kind: 9 is the settings' version check (owner, a SettingsFragment).
 * It gets the update info, or the error when the check failed: an available update is offered in a
 * dialog that leads to the store, otherwise a message says the version is the latest or the check
 * failed.
 */
public final class UpdateCallback {
    public final int kind;
    public final Object owner;

    public UpdateCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void invoke(Object value) {
        SettingsFragment fragment = (SettingsFragment) owner;
        if (!(value instanceof AppUpdateInfo)) {
            fragment.showToast(R.string.version_check_failed);
        } else if (((AppUpdateInfo) value).availability == 2) {
            fragment.showMessageDialog(fragment.getString(R.string.version_check_available));
        } else {
            fragment.showToast(R.string.version_check_latest);
        }
    }
}
