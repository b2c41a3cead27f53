package unnamed;

import android.app.Activity;

/** Back handling by kind: 0 (settings screens) and 3 (finish screen) close the screen. */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Activity activity;

    public BackPressedCallback(int kind, Activity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).transitionsEnabled) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
