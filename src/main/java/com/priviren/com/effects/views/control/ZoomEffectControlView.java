/*
 * Zoom slider with a range fixed at 0 to 200, starting at 100. Each change shows the raw progress
 * and turns it into a scale factor. When an activity is attached, it then pushes a ZoomHistoryItem
 * for the active layer.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import np.NPFog;

import unnamed.ImageLayer;
import unnamed.ZoomHistoryItem;

public class ZoomEffectControlView extends EffectControlView {

    public ZoomEffectControlView(Context context) {
        super(context);
    }

    public ZoomEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void configureSeekBar(int max, int progressValue) {
        // Arguments are ignored. The start value of 100 matches a scale of 1.0.
        super.configureSeekBar(200, 100);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getContext() == null) {
            return;
        }

        valueText.setText(getContext().getString(NPFog.d(2134836609), progress));

        // progress / 2 is integer division before the float divide. 100 and 101 both give 1.0, and
        // 200 gives 2.0, so the scale moves in 0.02 steps.
        float scale = progress / 2 / 50f;
        // With no activity the label still updates, but no history is recorded.
        if (activity != null) {
            ZoomHistoryItem historyItem = new ZoomHistoryItem((ImageLayer) this.activity.getActiveLayer(), scale, getContext().getString(NPFog.d(2134836549)));
            activity.pushHistory(historyItem);
        }
    }
}
