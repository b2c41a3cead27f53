package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's negative button (kind 1): closes the dialog and does nothing else. */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCancelListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
