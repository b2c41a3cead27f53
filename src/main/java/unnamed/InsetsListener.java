package unnamed;

import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Window-insets listeners of the screens' bars, by kind: 9, 15 and 27 pad a top bar below the
 * status bar; 10 and 13 pad a bottom bar above the navigation bar; 14 pads the editor's root above
 * the navigation bar. Also the app's own null and argument checks. As a consumer it logs the
 * editor's project work that no screen waits for: 23 and 24 the projects folder check at start
 * (the folder, or the error), 25 an autosave (the project id). As a task's failure listener, 11
 * logs a failed in-app update check.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener, ValueConsumer, OnFailureListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (kind) {
            case 10:
            case 13:
            case 14:
                return padBottom(view, insets);
            default:
                return padTop(view, insets);
        }
    }

    public static WindowInsets padTop(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return insets;
    }

    public static WindowInsets padBottom(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 24:
                BaseActivity.logError("Projects folder unavailable: " + value);
                break;
            case 25:
                BaseActivity.log("Project autosaved: " + value);
                break;
            default:
                BaseActivity.log("Projects folder ready: " + value);
        }
    }

    @Override
    public void onFailure(Exception error) {
        Analytics.getInstance().logException(error, "IN_APP_UPDATE check failed", false);
    }

    public static void warn(String message) {
        Log.w(BaseActivity.TAG, message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }
}
