/*
 * Tilt panel whose forward and backward buttons step an angle that is pushed to the drawing
 * surface. Each step re-reads the current angle from the on-screen label and applies the change.
 * The new angle is shown and applied only if it stays between -5 and 5. The label therefore holds
 * the real state and must always parse as an integer.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.d0_2;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import host.ManipHost;

import clicklisteners.ForwardClickListener;
import clicklisteners.BackwardClickListener;

public class TiltControlView extends FrameLayout {
	public static final int DEFAULT_TILT = 0;

	public TextViewRobotoRegular degreesText;

	public int tiltDegrees;
	public ManipHost host;

	public TiltControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.tilt_control, this);
		this.degreesText = findViewById(R.id.tiltdegrees);
		((d0_2) findViewById(R.id.txt_tilt_indicator))
				.setText(context.getString(R.string.tiltMsg_placeholder, 5));
		// tiltBy never reads this value, because it takes the angle from the label.
		tiltDegrees = DEFAULT_TILT;
		findViewById(R.id.tiltforward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.tiltbackward).setOnClickListener(new BackwardClickListener(this));
	}

	public final void tiltBy(int deltaDegree) {
		if (getContext() == null || host == null) {
			return;
		}
		// Any earlier field value is thrown away here. A label that is not an integer makes
		// parseInt throw NumberFormatException.
		tiltDegrees = Integer.parseInt(degreesText.getText().toString());
		tiltDegrees += deltaDegree;
		// An out-of-range result leaves the label and surface as they were. For example, with the
		// label at 5 and a delta of 1 the result is 6, so 5 stays shown. The field keeps 6 until
		// the next call re-reads the label.
		if (tiltDegrees >= -5 && tiltDegrees <= 5) {
			degreesText.setText(getContext().getString(R.string.text_value_placeholder, tiltDegrees));
			ObjectDraw objectDraw = ((ManipActivity) host).getObjectDraw();
			objectDraw.tiltDegree = tiltDegrees;
			objectDraw.invalidate();
		}
	}
}
