/*
 * Opacity slider for the active layer. configureSeekBar fixes the range at 0 to 255 and starts at
 * the top. Each change pushes a history item holding the active layer and the raw value, then
 * shows the value as a whole percentage.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import np.NPFog;

import unnamed.EditableLayer;
import unnamed.LayerHistoryItem;

public class AlphaEffectControlView extends EffectControlView {

    public AlphaEffectControlView(Context context) {
        super(context);
    }

    public AlphaEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void configureSeekBar(int max, int progressValue) {
        // Both arguments are ignored. The label is then overwritten with 100, because the starting
        // progress of 255 is full opacity.
        super.configureSeekBar(255, 255);

        valueText.setText(getContext().getString(NPFog.d(2134836609), 100));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (activity != null) {
            LayerHistoryItem historyItem = new LayerHistoryItem((EditableLayer) activity.getActiveLayer(), progress, context.getString(NPFog.d(2134837052)));
            activity.pushHistory(historyItem);
        }

        // Alpha runs from 0 to 255, shown as a percentage
        int p = progress * 100 / 255;
        // Integer division truncates, so progress 128 gives 12800 / 255 = 50.
        valueText.setText(getContext().getString(NPFog.d(2134836609), p));
    }
}
