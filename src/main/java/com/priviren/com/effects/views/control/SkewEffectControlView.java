/*
 * Two-axis skew control. Each change, with an activity attached, reads both bars, subtracts 60
 * from each and relabels the bar that moved. It then pushes one SkewHistoryItem with the active
 * layer and both offset values. This class does not register itself on the bars, and the activity
 * field is set from outside.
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
import unnamed.SkewHistoryItem;

public final class SkewEffectControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public TextViewRobotoRegular firstValueText;
    public TextViewRobotoRegular secondValueText;
    public SeekBar firstSeekBar, secondSeekBar;
    public ManipActivity activity;

    public SkewEffectControlView(Context context) {
        super(context);
        initViews();
    }

    public SkewEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.skew_control_layout, this);
        firstSeekBar = (SeekBar) findViewById(NPFog.d(2133263866));
        firstValueText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263865));
        secondSeekBar = (SeekBar) findViewById(NPFog.d(2133263864));
        secondValueText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263863));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The guard skips both the label update and the history push.
        if (activity == null || getContext() == null) {
            return;
        }

        // Seek bar progress is offset so that 60 means no skew
        int firstProgress = firstSeekBar.getProgress() - 60;
        int secondProgress = secondSeekBar.getProgress() - 60;
        // Identity comparison picks the label, and a bar other than these two updates neither
        // label.
        if (seekBar == firstSeekBar) {
            firstValueText.setText(formatValue(firstProgress));
        } else if (seekBar == secondSeekBar) {
            secondValueText.setText(formatValue(secondProgress));
        }
        // Both offsets are always sent. With the first bar at 75 and the second at 60, the item
        // gets 15 and 0.
        SkewHistoryItem historyItem = new SkewHistoryItem((ImageLayer) activity.getActiveLayer(),
                firstProgress, secondProgress, getContext().getString(NPFog.d(2134836577)));
        activity.pushHistory(historyItem);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The value is formatted as given, so negative offsets pass straight into the format string.
     */
    public final String formatValue(int value) {
        return getContext().getString(NPFog.d(2134836608), value);
    }
}
