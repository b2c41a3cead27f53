/*
 * Handles results for the image-frame screen, with behaviour picked by the kind set at
 * construction. Kind 1 takes a newly loaded bitmap and recomputes the frame limits and seek bars,
 * kind 2 reports a load error, kind 3 shows a finished framed bitmap, and any other kind reports a
 * failed merge. All branches write into the shared ImageFrameActivity fields, and kinds 1 and 3
 * can start the next drawFrame pass. Color picks also arrive here and trigger a redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ImageFrameActivity;

public final class ImageFrameCallback implements ValueConsumer, ProgressListener {
    public final int kind;
    public final ImageFrameActivity activity;

    public ImageFrameCallback(ImageFrameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object input) {
        int kind = this.kind;
        ImageFrameActivity activity = this.activity;
        switch (kind) {
            case 1: {
                activity.sourceBitmap = (Bitmap) input;
                // Clearing mergedBitmap means the framed result of the previous image is not kept
                // alongside the new source.
                activity.mergedBitmap = null;
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                float density = metrics.density;
                // A zero density would divide by zero in the limits below, so 1 is used instead.
                float scale = density == 0.0F ? 1.0F : density;
                int width = activity.sourceBitmap.getWidth();
                int height = activity.sourceBitmap.getHeight();
                if (width > 0 && height > 0) {
                    float frameSize = FrameStyle.computeFrameSize(activity.frameStyle.size, width, height, scale);
                    activity.frameStyle.size = frameSize;
                    // Slider limits are in density-independent units: a 1000x800 image at density
                    // 2 gives a size max of min(100, 800*0.2/2) = 80, a corner max of 800/2/2 =
                    // 200, and an offset max of (400 - frame pixels)/2, floored at 0.
                    activity.frameSizeProgress = Math.min(100, (int) (Math.min(width, height) * 0.2F / scale));
                    activity.frameSizeProgress = Math.max(0, activity.frameSizeProgress);
                    float framePixels = activity.frameStyle.size * metrics.density;
                    activity.frameOffsetProgress = Math.max(0, (int) ((Math.min(width, height) / 2.0F - framePixels) / scale));
                    activity.cornerRadiusProgress = Math.max(0, (int) (Math.min(width, height) / 2.0F / scale));
                    // Offset is computed before radius because the radius calculation takes the
                    // new offset.
                    float offset = FrameStyle.computeOffset(activity.frameStyle.offset, width, height, framePixels, scale);
                    FrameStyle style = activity.frameStyle;
                    style.offset = offset;
                    float radius = FrameStyle.computeRadius(style.cornerRadius, offset, width, height, framePixels, scale);
                    activity.frameStyle.cornerRadius = radius;
                    ProgressBar sizeBar = activity.seekBarFrameSize;
                    // Each bar is optional; when one is missing its max and progress are skipped,
                    // but the frame style values above are still updated.
                    if (sizeBar != null) {
                        sizeBar.setMax(activity.frameSizeProgress);
                        activity.seekBarFrameSize.setProgress((int) frameSize);
                    }

                    ProgressBar offsetBar = activity.seekBarFrameOffset;
                    if (offsetBar != null) {
                        offsetBar.setMax(activity.frameOffsetProgress);
                        activity.seekBarFrameOffset.setProgress((int) offset);
                    }

                    ProgressBar radiusBar = activity.seekBarCornerRadius;
                    if (radiusBar != null) {
                        radiusBar.setMax(activity.cornerRadiusProgress);
                        int radiusValue = (int) radius;
                        // The bar's progress is held within 0..cornerRadiusProgress; if that
                        // changes the value, the style takes the clamped radius too so preview and
                        // slider agree, e.g. radius 250 with max 200 becomes 200.
                        int clamped = Math.min(Math.max(0, radiusValue), activity.cornerRadiusProgress);
                        activity.seekBarCornerRadius.setProgress(clamped);
                        if (clamped != radiusValue) {
                            activity.frameStyle.cornerRadius = clamped;
                            activity.showRadiusValue(activity.frameStyle.cornerRadius);
                        }
                    }

                    TextView label = activity.labelTitle;
                    if (label != null) {
                        label.setText(String.format("", Float.valueOf(frameSize)));
                    }

                    activity.showSizeValue(offset);
                    activity.showRadiusValue(activity.frameStyle.cornerRadius);
                    // Drawing starts only after all style values and bars have been updated.
                    activity.drawFrame();
                } else {
                    // A bitmap with a zero or negative side is reported as a load failure and
                    // nothing is drawn.
                    activity.onLoadFailed(new IllegalArgumentException("Invalid image dimensions"));
                }
                return;
            }
            case 2:
                activity.onLoadFailed((Throwable) input);
                return;
            case 3: {
                Bitmap bitmap = (Bitmap) input;
                // Clearing drawingFrame first lets the deferred redraw below start a new pass.
                activity.drawingFrame = false;
                activity.mergedBitmap = bitmap;
                ImageView preview = activity.previewImage;
                if (preview != null) {
                    preview.setImageBitmap(bitmap);
                }
                // A pending redraw runs once here, after the new result is shown, and the flag is
                // cleared before drawFrame so it is not repeated.
                if (activity.redrawPending) {
                    activity.redrawPending = false;
                    activity.drawFrame();
                }
                return;
            }
            default: {
                // Kind 0 and any kind above 3 also end here and cast the input to Throwable.
                Throwable error = (Throwable) input;
                activity.drawingFrame = false;
                activity.showMessage(R.string.tMergeFail);
                StringBuilder message = new StringBuilder("ImageFrame: Failed to apply frame");
                String detail;
                // A null error still logs, just without the detail suffix.
                if (error != null) {
                    detail = ": " + error.getMessage();
                } else {
                    detail = "";
                }

                message.append(detail);
                BaseActivity.logError(message.toString());
                return;
            }
        }
    }

    @Override
    public void onColorPicked(int color) {
        // Stores the selected style and refreshes the preview
        ImageFrameActivity activity = this.activity;
        // The stored color and swatch are set before drawFrame so the redraw reads the new color.
        activity.frameStyle.color = color;
        activity.setSwatchColor(color);
        activity.drawFrame();
    }
}
