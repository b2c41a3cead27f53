package unnamed;

import android.content.DialogInterface;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

/** The editor's dialogs closing, by kind: 0 the project name dialog, after which saving may ask again. */
public final class ManipDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final ManipActivity activity;

    public ManipDismissListener(int kind, ManipActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.projectLoadRequested = false;
    }
}
