/*
 * Brush-size slider. Each progress change shows the raw value and sets the drawing surface's brush
 * size. While the thumb is being dragged, the surface's circle is switched on at touch start and
 * off at touch end. Because it overrides the progress handler without calling super, it does not
 * pass the value to the activity's effect callback.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

public class EraseEffectControlView extends EffectControlView {
    public EraseEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setCircleDrawingEnabled(boolean enabled) {
        if (host != null) {
            ObjectDraw objectDraw = ((ManipActivity) host).getObjectDraw();
            objectDraw.drawingCircleEnabled = enabled;
            // Redraw right away so the circle appears or disappears as soon as the drag starts or
            // stops.
            objectDraw.invalidate();
        }
    }

    @Override
    public void setupSeekBar(int defMax, int defProgress) {
        // Attribute values are ignored, so the brush range is always 0 to 100 and starts at 10.
        super.setupSeekBar(100, 10);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean b) {
        if (getContext() == null) {
            return;
        }
        this.percentageText.setText(getContext().getString(R.string.text_value_placeholder, progress));
        // The label updates even with no host, but the brush size changes only once host is set.
        if (host != null) {
            ((ManipActivity) host).getObjectDraw().setBrushSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        setCircleDrawingEnabled(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        setCircleDrawingEnabled(false);
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_value_placeholder;
    }
}
