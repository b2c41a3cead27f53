package unnamed;

import android.view.GestureDetector;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/** The canvas's gesture listener; the canvas handles drags and taps itself. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ObjectDraw view;

    public GestureListener(ObjectDraw view) {
        this.view = view;
    }
}
