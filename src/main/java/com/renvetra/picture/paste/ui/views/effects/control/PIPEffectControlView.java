/*
 * Two-slider panel that sets the drawing surface's copy count and offset from raw progress. Each
 * raw value is shown in its own label. One handler serves both bars and tells them apart by
 * identity. The constructor only inflates the layout and looks up the bars and labels.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import host.ManipHost;

public final class PIPEffectControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {


	public SeekBar copyBar;
	public TextViewRobotoRegular copyText;
	public SeekBar offsetBar;
	public TextViewRobotoRegular offsetText;

	public ManipHost host;

	/**
	 * The listener interface requires these callbacks, but drag start and end need no handling
	 * here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public PIPEffectControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(this.getContext(), R.layout.picture_in_control_layout, this);
		copyBar = findViewById(R.id.pcopybar);
		copyText = findViewById(R.id.pcopypercentage);
		offsetBar = findViewById(R.id.poffsetbar);
		offsetText = findViewById(R.id.poffsetpercentage);
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Without a host neither the surface nor the labels change, so the labels can fall behind
		// the bars.
		if (this.host == null || getContext() == null) {
			return;
		}
		// View equality is identity, so progress from any bar other than these two is ignored.
		if (seekBar.equals(this.copyBar)) {
			((ManipActivity) this.host).getObjectDraw().setmCopies(progress);
			this.copyText.setText(getContext().getString(R.string.text_value_placeholder, progress));
		} else if (seekBar.equals(this.offsetBar)) {
			((ManipActivity) this.host).getObjectDraw().setmOffset(progress);
			this.offsetText.setText(getContext().getString(R.string.text_value_placeholder, progress));
		}
	}


}
