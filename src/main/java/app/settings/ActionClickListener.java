/*
 * Click handler shared by several dialogs. It picks its action from kind and casts target and
 * payload to the types that kind needs. Kind 0 opens the app's store page from a SettingsFragment
 * dialog and closes that dialog, 1 passes both objects to DialogUtils.handleDialogClick, and any
 * other value saves the FinishActivity image and closes the payload dialog.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

import base.BaseActivity;
import dialogs.MessageDialog;
import ui.DialogUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.getClass();
                BaseActivity baseActivity = (BaseActivity) this.payload;
                String packageName = baseActivity.getPackageName();
                baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName))));
                settingsFragment.dialog.dismiss();
                return;
            case 1:
                DialogUtils.handleDialogClick((DialogUtils) this.target, (MessageDialog) this.payload);
                return;
            default:
                FinishActivity finishActivity = (FinishActivity) this.target;
                // With no thumbnail nothing happens, and the dialog stays open.
                if (finishActivity.thumbnail != null) {
                    // Above API 28 the bitmap is saved at once; on API 28 and lower,
                    // checkStoragePermission(1) is called instead.
                    if (Build.VERSION.SDK_INT > 28) {
                        finishActivity.saveImage(finishActivity.bitmap);
                    } else {
                        finishActivity.checkStoragePermission(1);
                    }
                    ((MessageDialog) this.payload).dismiss();
                    return;
                }
                return;
        }
    }
}
