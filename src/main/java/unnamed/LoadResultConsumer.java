package unnamed;

import android.graphics.Bitmap;

import com.renvetra.picture.paste.ui.activities.BeforeAfterActivity;

/**
 * Results of the before/after screen's two loads, by kind: 0 shows the original image and 1
 * reports its failure; 2 shows the edited image and 3 reports its failure.
 */
public final class LoadResultConsumer implements ValueConsumer {
    public final BeforeAfterActivity activity;
    public final int kind;

    public LoadResultConsumer(BeforeAfterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                activity.originalBitmap = (Bitmap) value;
                if (activity.sliderView != null) {
                    activity.sliderView.setOriginalBitmap(activity.originalBitmap);
                }
                return;
            case 1:
                activity.onOriginalImageLoadFailed((Throwable) value);
                return;
            case 2:
                activity.editedBitmap = (Bitmap) value;
                if (activity.sliderView != null) {
                    activity.sliderView.setEditedBitmap(activity.editedBitmap);
                }
                return;
            default:
                activity.onEditedImageLoadFailed((Throwable) value);
        }
    }
}
