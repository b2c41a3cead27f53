// Stand-in for Material's Snackbar action click: runs the action, then dismisses the snackbar.
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarActionListener implements View.OnClickListener {
    public final int kind;
    public final BaseTransientBottomBar snackbar;
    public final View.OnClickListener action;

    public SnackbarActionListener(int kind, BaseTransientBottomBar snackbar, View.OnClickListener action) {
        this.kind = kind;
        this.snackbar = snackbar;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.onClick(view);
        // This dismisses the snackbar as a manual dismissal, while Material's action click
        // dismisses it with the action event.
        snackbar.dismiss();
    }
}
