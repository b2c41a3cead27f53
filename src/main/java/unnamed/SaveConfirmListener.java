package unnamed;

import android.os.Build;
import android.view.View;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

/**
 * The finish screen's "save" confirmation (kind 1): saves the shown image, after asking for the
 * storage permission (request code 1) below API 29, and closes the dialog.
 */
public final class SaveConfirmListener implements View.OnClickListener {
    public final int kind;
    public final FinishActivity activity;
    public final ConfirmDialog dialog;

    public SaveConfirmListener(int kind, FinishActivity activity, ConfirmDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without an image the click does nothing and the dialog stays open.
        if (activity.mergedBitmap != null) {
            if (Build.VERSION.SDK_INT > 28) {
                activity.saveBitmap(activity.mergedBitmap);
            } else {
                activity.checkStoragePermission(1);
            }
            dialog.dismiss();
        }
    }
}
