package unnamed;

import android.view.View;

import com.priviren.com.effects.views.control.TiltControlView;

/** The tilt control's buttons: 0 tilts one degree forward, 1 one degree back. */
public final class TiltClickListener implements View.OnClickListener {
    public final TiltControlView view;
    public final int index;

    public TiltClickListener(TiltControlView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        view.adjustAngle(index == 0 ? 1 : -1);
    }
}
