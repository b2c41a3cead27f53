package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import host.ManipHost;

import styleable.StyleableAttrs;

/**
 * Base slider control. Subclasses change the label through scaleValue, isScaledValue,
 * getStringPlaceholder and the layout, and keep the seek bar wiring.
 */
public class EffectControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
	public SeekBar seekBar;
	public ManipHost host;

	public int initialMax = 0;
	public int initialProgress = 0;

	public TextViewRobotoRegular percentageText;


	public int placeholderRes;

	public EffectControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

    // specify a host
	public void setHost(ManipHost host) {
		this.host = host;
		// The listener is attached only here, so the bar reports nothing before a host is set.
		// Each call resets max and progress.
		setupSeekBar(initialMax, initialProgress);
	}

	// called from the constructor, attach the seekbar and percentage text
	// when attrs was set, used to pass the scroll bar value
	public void loadAttributes(AttributeSet attrs) {
		// Runs during the super constructor, so an override of getEffectControlLayout must not
		// rely on subclass fields. Inflation must come before the lookups.
		inflate(this.getContext(), getEffectControlLayout(), this);
		seekBar = findViewById(R.id.seek_bar);
		percentageText = findViewById(R.id.percentage);
		if (attrs != null) {
			// Indices are positions in StyleableAttrs.EFFECT_CONTROL_ATTRS. Reordering that array
			// changes which attribute is read.
			TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.EFFECT_CONTROL_ATTRS);
			initialMax = obtainStyledAttributes.getInt(0, 0);
			initialProgress = obtainStyledAttributes.getInt(3, 0);
			placeholderRes = obtainStyledAttributes.getResourceId(2, R.string.text_percentage_placeholder);
			// The TypedArray must not be touched after recycle.
			obtainStyledAttributes.recycle();
		}
	}

	// inital configurations
	public void setupSeekBar(int defMax, int defProgress) {
		seekBar.setMax(defMax);
		seekBar.setProgress(defProgress);
		seekBar.setOnSeekBarChangeListener(this);
		// -1 means no fixed placeholder, so the one read from attributes is kept.
		if (getStringPlaceholder() != -1) {
			placeholderRes = getStringPlaceholder();
		}
		// The first label uses the unscaled defProgress, even in scaled subclasses.
		percentageText.setText(this.getContext().getString(this.placeholderRes, defProgress));
	}

	// called when the scroll bar changes. a necessary handle to update the image
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
		// Host must be a ManipActivity. Any other ManipHost throws ClassCastException here.
		if (host != null) {
			((ManipActivity) host).onEffectValueChanged(progress);
		}

		if (getContext() != null) {
			// show the progress scaled to the effect's own range
			if (isScaledValue()) {
				percentageText.setText(getContext().getString(placeholderRes, scaleValue(progress)));
			}
			// a scroll bar with no scale, showing the real value to user
			else {
				percentageText.setText(getContext().getString(placeholderRes, progress));
			}
		}
	}

	public int scaleValue(int value) {
		return 0;
	}

	public boolean isScaledValue() {
		// Only Art relies on this. Other scaling subclasses override it directly.
		return this instanceof ArtEffectControlView;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {

	}

	public int getEffectControlLayout() {
		return R.layout.effect_control_layout;
	}

	/**
	 * -1 is the sentinel checked in setupSeekBar.
	 */
	public int getStringPlaceholder() {
		return -1;
	}

}
