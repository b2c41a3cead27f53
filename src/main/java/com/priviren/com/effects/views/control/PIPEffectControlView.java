/*
 * Two-slider control that records both values together. The views are inflated and found during
 * construction. This class does not register itself on either bar. When it does receive a change
 * with an activity attached, it updates the moved bar's label and then pushes one history item
 * holding the active layer and both bars' current progress.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

import unnamed.ImageLayer;
import unnamed.LayerHistoryItem;

public final class PIPEffectControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public TextViewRobotoRegular firstValueText;
    public TextViewRobotoRegular secondValueText;
    public SeekBar firstSeekBar, secondSeekBar;
    public ManipActivity activity;

    public PIPEffectControlView(Context context) {
        super(context);
        initViews();
    }

    public PIPEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.picture_in_control_layout, this);
        // Seek bars and value labels come in pairs: the first bar with the first text, the second
        // bar with the second text.
        firstSeekBar = (SeekBar) findViewById(NPFog.d(2133263735));
        firstValueText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263734));
        secondSeekBar = (SeekBar) findViewById(NPFog.d(2133263723));
        secondValueText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263722));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without an activity the labels are not updated either, so they stay unchanged until one
        // is attached.
        if (activity == null || getContext() == null) {
            return;
        }

        if (seekBar.equals(firstSeekBar)) {
            firstValueText.setText(getContext().getString(R.string.text_value_placeholder, progress));
        } else if (seekBar.equals(secondSeekBar)) {
            secondValueText.setText(getContext().getString(R.string.text_value_placeholder, progress));
        }
        ImageLayer layer = (ImageLayer) activity.getActiveLayer();
        // The second bar's progress is passed before the first's. Both values are read fresh, so
        // the item holds the full state whichever bar moved.
        LayerHistoryItem historyItem = new LayerHistoryItem(secondSeekBar.getProgress(), firstSeekBar.getProgress(),
                layer, getContext().getString(NPFog.d(2134836944)));
        activity.pushHistory(historyItem);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
