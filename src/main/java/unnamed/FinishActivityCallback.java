/*
 * Delivers one asynchronous result to FinishActivity, with the kind fixed when the callback is
 * built. Kinds 0, 2 and 4 receive a value: a merged Bitmap, or a Uri for save or share. Kinds 1
 * and 3 and every other kind report a failure with a message. The three failure paths ignore the
 * argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.FinishActivity;

/** Handles merge, save and share results for {@link FinishActivity}; {@code kind} selects the handler. */
public final class FinishActivityCallback implements ValueConsumer {
    public final FinishActivity activity;
    public final int kind;

    public FinishActivityCallback(FinishActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0: {
                // The bitmap is kept on the activity before display, and the second view reads it
                // back from that field, so both views show the same image.
                Bitmap bitmap = activity.mergedBitmap = (Bitmap) result;
                activity.finalImageView.setImageBitmap(bitmap);
                activity.finalImageWrapView.setImageBitmap(activity.mergedBitmap);
                return;
            }
            case 1: {
                // A failed merge leaves nothing to finish, so the screen is closed as well as
                // reporting the error.
                activity.finish();
                activity.showMessage(R.string.tMergeFail);
                return;
            }
            case 2: {
                Uri uri = (Uri) result;
                activity.onSaveComplete(uri);
                return;
            }
            case 3: {
                // The progress layout is hidden first so the user is not left on a spinner after a
                // failed save.
                activity.saveProgressLayout.setVisibility(View.GONE);
                Analytics.getInstance().logError("Failed to save image");
                activity.showMessage(R.string.timagenotsaved);
                return;
            }
            case 4: {
                Uri uri = (Uri) result;
                activity.onShareComplete(uri);
                return;
            }
            // Any kind outside 0 to 4 lands here and is treated as a failed share, for example
            // kind 5.
            default: {
                activity.saveProgressLayout.setVisibility(View.GONE);
                Analytics.getInstance().logError("Failed to share image");
                activity.showMessage(R.string.timagenotshared);
            }
        }
    }
}
