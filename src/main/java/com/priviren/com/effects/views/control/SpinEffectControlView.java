/*
 * Spin slider with a reverse toggle. It uses the spin layout and adds the toggle lookup to the
 * base initViews. On each change it shows a scaled label and sends the progress to the activity's
 * FilterHolder, negated when the toggle is checked, then requests a GL redraw. Range and start
 * value come from the base configureSeekBar.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.renvetra.picture.paste.R;

import app.settings.ViewClickListener;

import np.NPFog;

import unnamed.FilterHolder;

public class SpinEffectControlView extends EffectControlView {
    public static final int DEFAULT_VALUE = 0;
    public ToggleButton reverseToggle;

    public SpinEffectControlView(Context context) {
        super(context);
    }

    public SpinEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initViews(AttributeSet attrs) {
        super.initViews(attrs);

        reverseToggle = (ToggleButton) findViewById(NPFog.d(2133263844));
        // Code 10 tells the shared ViewClickListener class which action this toggle triggers.
        reverseToggle.setOnClickListener(new ViewClickListener(this, 10));
    }

    @Override
    public int getEffectControlLayout() {
        return R.layout.spin_control_layout;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A change does nothing, not even a label update, until the toggle exists and an activity
        // is attached.
        if (getContext() == null || reverseToggle == null || activity == null) {
            return;
        }

        // Progress 50 shows 10, and anything below 5 shows 0.
        int p = progress * 20 / 100;
        valueText.setText(getContext().getString(NPFog.d(2134836610), p));
        boolean reverseEnabled = reverseToggle.isChecked();
        if (reverseEnabled) {
            FilterHolder fh = (FilterHolder) activity.filterChain.delegate;
            if (fh != null) {
                // Reversing only flips the sign: progress 40 sends -40.
                fh.updateValue(-progress);
            }
            activity.glPreview.glView.requestRender();
        } else {
            FilterHolder fh = (FilterHolder) activity.filterChain.delegate;
            if (fh != null) {
                fh.updateValue(progress);
            }
            activity.glPreview.glView.requestRender();
        }
    }
}
