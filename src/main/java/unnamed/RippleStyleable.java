package unnamed;

import com.renvetra.picture.paste.R;

/** RippleView's attributes (declare-styleable RippleView), read by their indices 0 to 9. */
public final class RippleStyleable {
    public static final int[] attrs = R.styleable.RippleView;

    private RippleStyleable() {
    }
}
