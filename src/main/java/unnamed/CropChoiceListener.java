package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.crop.InsetCropActivity;

/**
 * The buttons of the home screen's "crop first?" prompt, by kind: 0 opens the image in the crop
 * screen, whose result then opens the editor; 1 opens the image in the editor as it is.
 */
public final class CropChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AlertDialogBuilder dialog;
    public final Uri imageUri;
    public final int kind;

    public CropChoiceListener(MainActivity activity, AlertDialogBuilder dialog, Uri imageUri, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.imageUri = imageUri;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (kind == 0) {
            activity.documentLauncher.launch(new Intent(activity, InsetCropActivity.class).setData(imageUri), null);
        } else {
            activity.openManipActivity(imageUri);
        }
    }
}
