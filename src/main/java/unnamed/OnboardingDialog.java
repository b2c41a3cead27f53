package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A dialog whose content its caller sets: the editor's tips and history, the projects help. */
public final class OnboardingDialog extends Dialog {
    public OnboardingDialog(Context context) {
        super(context);
    }
}
