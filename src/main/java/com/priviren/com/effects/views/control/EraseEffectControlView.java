/*
 * Eraser brush-size slider. Its range is fixed at 0 to 100, starting at 10. Each change shows the
 * raw size, and for an ImageLayer it stores the size, recomputes the stroke width shared by the
 * eraser paint and the eraser circle paint, and redraws. Starting and stopping a touch both call
 * setCircleDrawingEnabled.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;

import np.NPFog;

import unnamed.EditableLayer;
import unnamed.ImageLayer;
import unnamed.Layer;

public class EraseEffectControlView extends EffectControlView {

    public EraseEffectControlView(Context context) {
        super(context);
    }

    public EraseEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void configureSeekBar(int max, int progressValue) {
        // Both arguments are ignored, so XML range attributes have no effect on this control.
        super.configureSeekBar(100, 10);
    }

    private void setCircleDrawingEnabled(boolean enabled) {
        // The enabled flag is not read here. The method only redraws the active layer when it is
        // an EditableLayer.
        if (activity != null) {
            Layer l = activity.getActiveLayer();
            if (l instanceof EditableLayer) {
                ((ImageLayer) l).invalidateView();
            }
        }
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_value_placeholder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getContext() == null) {
            return;
        }

        valueText.setText(getContext().getString(NPFog.d(2134836671), progress));

        if (activity != null) {
            Layer l = activity.getActiveLayer();
            if (l instanceof ImageLayer) {
                ImageLayer layer = (ImageLayer) l;
                float density = getResources().getDisplayMetrics().density;
                // With progress 10 on a screen of density 2.0, the stroke width becomes 10 × 1.3 ×
                // 2 = 26 pixels.
                layer.eraserSize = progress;
                // Stroke width in pixels, scaled by screen density
                layer.eraserStrokeWidth = layer.eraserSize * 1.3F * density;
                layer.eraserPaint.setStrokeWidth(layer.eraserStrokeWidth);
                // Both paints get the same width, so the drawn circle matches the area erased.
                layer.eraserCirclePaint.setStrokeWidth(layer.eraserStrokeWidth);
                layer.invalidateView();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        setCircleDrawingEnabled(true);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        setCircleDrawingEnabled(false);
    }
}
