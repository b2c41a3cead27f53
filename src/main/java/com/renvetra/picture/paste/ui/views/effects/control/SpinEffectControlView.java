/*
 * Spin slider with a direction toggle. When the toggle is checked, the value sent to the activity
 * is negated. The label shows progress scaled by 20/100 whichever way the toggle is set. It uses
 * its own layout, which holds the toggle.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import clicklisteners.BackwardClickListener;

public class SpinEffectControlView extends EffectControlView {
	public static final int DEFAULT_SPIN = 0;
	public ToggleButton spinSwitch;

	public SpinEffectControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void loadAttributes(AttributeSet attrs) {
		// This runs from the base constructor, before the body of this class's constructor. The
		// layout must be inflated by super first so the toggle exists. spinSwitch has no field
		// initializer, so the value set here is kept.
		super.loadAttributes(attrs);
		spinSwitch = findViewById(R.id.spinswitch);
		spinSwitch.setOnClickListener(new BackwardClickListener(this));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Until host is set, both the label and the activity callback are skipped.
		if (getContext() == null || spinSwitch == null || host == null) {
			return;
		}
		// Progress 100 displays 20, and progress 4 displays 0 because 80/100 truncates.
		int upSpinNum = progress * 20 / 100;
		percentageText.setText(getContext().getString(R.string.text_multiply_placeholder, upSpinNum));
		// if set checked for backward spin
		if (spinSwitch.isChecked()) {
			((ManipActivity) this.host).onEffectValueChanged(-progress);
		} else {
			((ManipActivity) this.host).onEffectValueChanged(progress);
		}
	}

	@Override
	public int getEffectControlLayout() {
		return R.layout.spin_control_layout;
	}

	@Override
	public int getStringPlaceholder() {
		return R.string.text_multiply_placeholder;
	}
}
