package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.renvetra.picture.paste.ui.activities.MainActivity;

/** Hears the install state of an in-app update: once it is downloaded, the home screen offers a restart. */
public final class ReviewStateListener {
    public final InAppUpdateHelper helper;

    public ReviewStateListener(InAppUpdateHelper helper) {
        this.helper = helper;
    }

    public void onStateUpdate(AppUpdateInfo state) {
        if (state.installStatus == 11 && helper.activity instanceof MainActivity) {
            ((MainActivity) helper.activity).showUpdateSnackbar();
        }
    }
}
