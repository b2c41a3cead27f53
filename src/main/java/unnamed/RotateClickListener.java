package unnamed;

import android.view.View;

import com.priviren.com.effects.views.control.RotateControlView;

import com.renvetra.picture.paste.R;

/**
 * The rotate control's buttons: 0 turns the active layer back and 1 forward by the step chosen in
 * the spinner, as one history step.
 */
public final class RotateClickListener implements View.OnClickListener {
	public final RotateControlView view;
	public final int index;

	public RotateClickListener(RotateControlView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		rotateBy(index == 1);
	}

	/**
	 * Does nothing until both context and activity exist.
	 */
	public final void rotateBy(boolean forward) {
		if (view.getContext() == null || view.activity == null) {
			return;
		}
		// The current angle is read back from the label, so text_value_placeholder must produce a
		// bare integer. Other text throws NumberFormatException.
		int degrees = Integer.parseInt(view.degreesText.getText().toString());
		// Every entry of R.array.stepvalues must parse as an integer.
		int stepdegrees = Integer.parseInt(view.spinner.getSelectedItem().toString());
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
		view.degreesText.setText(view.getContext().getString(R.string.text_value_placeholder, degrees));
		// One history item per step turns the active layer to the new angle.
		view.activity.pushHistory(new RotateHistoryItem((ImageLayer) view.activity.getActiveLayer(), degrees,
				view.getContext().getString(R.string.rotate_label)));
	}
}
