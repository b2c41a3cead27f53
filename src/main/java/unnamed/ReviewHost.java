package unnamed;

import android.app.Activity;

/** The screen over which a review flow is launched. */
public final class ReviewHost {
    public final Activity activity;

    public ReviewHost(Activity activity) {
        this.activity = activity;
    }
}
