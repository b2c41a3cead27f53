package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

/**
 * Click handlers by kind: 5 is the editor's save action (the project bar); 8 and 9 close the
 * dialog they were made with; 3 installs the downloaded in-app update (the home screen's restart
 * snackbar); 6, a dialog button, closes the settings' update dialog.
 */
public final class ClickAction implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                ((MainActivity) owner).updateHelper.manager.completeUpdate();
                break;
            case 5:
                ((ManipActivity) owner).saveOrPrompt();
                break;
            default:
                ((Dialog) owner).dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SettingsFragment) owner).dialog.dismiss();
    }
}
