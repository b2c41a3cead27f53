package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirming dialog buttons by kind: 3 is the settings' update dialog's "go" (owner, a
 * SettingsFragment): it opens the app's store page from the activity (target) and closes the
 * dialog.
 */
public final class ConfirmAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ConfirmAction(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = (SettingsFragment) owner;
        Activity activity = (Activity) target;
        String packageName = activity.getPackageName();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName))));
        fragment.dialog.dismiss();
    }
}
