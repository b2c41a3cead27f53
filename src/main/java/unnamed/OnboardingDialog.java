package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

/**
 * A dialog whose content its caller sets: the editor's tips and history, the projects help. The
 * second constructor makes the project name dialog.
 */
public final class OnboardingDialog extends Dialog {
    public OnboardingDialog(Context context) {
        super(context);
    }

    /**
     * The title titleRes over a name field that starts with name (selected, so typing replaces
     * it). OK hands a non-blank name to callback and closes; a blank name is refused.
     */
    public OnboardingDialog(Context context, String name, int titleRes, NameCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_project_name);
        ((TextView) findViewById(R.id.project_name_title)).setText(titleRes);
        EditText field = (EditText) findViewById(R.id.project_name_field);
        if (name != null) {
            field.setText(name);
            field.selectAll();
        }
        findViewById(R.id.project_name_cancel).setOnClickListener(new ClickAction(9, this));
        findViewById(R.id.project_name_ok).setOnClickListener(view -> {
            String entered = field.getText().toString().trim();
            if (entered.isEmpty()) {
                field.setError(context.getString(R.string.project_name_empty));
                return;
            }
            callback.onNameChanged(entered);
            dismiss();
        });
    }
}
