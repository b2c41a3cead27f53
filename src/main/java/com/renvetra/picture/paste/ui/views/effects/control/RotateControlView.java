package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import host.ManipHost;

import clicklisteners.ForwardClickListener;
import clicklisteners.BackwardClickListener;

public class RotateControlView extends FrameLayout {
	public static final int DEFAULT_DEGREES = 0;

	public Spinner stepSpinner;
	public TextViewRobotoRegular degreesText;

	public ManipHost host;

	public RotateControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.rotate_control, this);
		degreesText = findViewById(R.id.degrees);
		stepSpinner = findViewById(R.id.stepspinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.stepvalues, R.layout.spinneritem);
		adapter.setDropDownViewResource(R.layout.spinnerdropdown);
		stepSpinner.setAdapter(adapter);
		findViewById(R.id.rotate_left).setOnClickListener(new BackwardClickListener(this));
		findViewById(R.id.rotate_right).setOnClickListener(new ForwardClickListener(this));
	}

	/**
	 * Does nothing until both context and host exist.
	 */
	public final void rotateBy(boolean forward) {
		if (getContext() == null || host == null) {
			return;
		}
		// The current angle is read back from the label, so text_value_placeholder must produce a
		// bare integer. Other text throws NumberFormatException.
		int degrees = Integer.parseInt(degreesText.getText().toString());
		// Every entry of R.array.stepvalues must parse as an integer.
		int stepdegrees = Integer.parseInt(stepSpinner.getSelectedItem().toString());
		// keep the angle within one full turn in either direction
		if (forward) {
			degrees += stepdegrees;
			// Forward wraps at 360: 350 plus 30 gives 380, stored as 20.
			if (degrees >= 360) {
				degrees = Math.abs(degrees) - 360;
			}
		} else {
			degrees -= stepdegrees;
			// Backward wraps at -360: -350 minus 30 gives -380, stored as -20.
			if (degrees <= -360) {
				degrees += 360;
			}
		}
		degreesText.setText(getContext().getString(R.string.text_value_placeholder, degrees));
		ObjectDraw draw = ((ManipActivity) host).getObjectDraw();
		// Set the angle before invalidate so the redraw uses it.
		draw.rotationDegrees = degrees;
		draw.invalidate();
	}

	public TextView getDegrees() {
		return degreesText;
	}
}
