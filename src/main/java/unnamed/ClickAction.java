package unnamed;

import android.app.Dialog;
import android.view.View;

/** Click handlers by kind: 8 and 9 close the dialog they were made with. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) owner).dismiss();
    }
}
