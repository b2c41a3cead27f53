package unnamed;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.renvetra.picture.paste.ui.activities.ImageFrameActivity;

/**
 * The frame screen's seek bars, by kind: 0 the frame's width, which also bounds the inner
 * rounding, 1 the inner rounding (offset) and 2 the outer corner radius. A move by the user
 * stores the value in dp and draws the frame again.
 */
public final class FrameSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageFrameActivity activity;
    public final int kind;

    public FrameSeekBarListener(ImageFrameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values set by the screen itself (after a load) are already in the style.
        if (!fromUser) {
            return;
        }
        FrameStyle style = activity.frameStyle;
        switch (kind) {
            case 0: {
                style.size = progress;
                Bitmap source = activity.sourceBitmap;
                if (source != null && !source.isRecycled()) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    float scale = density == 0.0F ? 1.0F : density;
                    int width = source.getWidth();
                    int height = source.getHeight();
                    float framePixels = style.size * density;
                    activity.frameOffsetProgress = Math.max(0, (int) ((Math.min(width, height) / 2.0F - framePixels) / scale));
                    style.offset = FrameStyle.computeOffset(style.offset, width, height, framePixels, scale);
                    if (activity.seekBarFrameOffset != null) {
                        activity.seekBarFrameOffset.setMax(activity.frameOffsetProgress);
                        activity.seekBarFrameOffset.setProgress((int) style.offset);
                    }
                    activity.showSizeValue(style.offset);
                }
                break;
            }
            case 1:
                style.offset = progress;
                activity.showSizeValue(style.offset);
                break;
            default:
                style.cornerRadius = progress;
                activity.showRadiusValue(style.cornerRadius);
                break;
        }
        activity.drawFrame();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
