/*
 * Holds a question and two button labels with their click listeners. The setters store them and
 * onCreate applies them to the views, so they must be set before the dialog is first shown; later
 * changes do not reach views already built. The buttons do not close the dialog by themselves, so
 * a listener has to dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

/** A dialog that asks a question, with a positive and a negative button. */
public final class ConfirmDialog extends Dialog {
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this runs here, ahead of
        // setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
        Button positive = findViewById(R.id.confirm_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(positiveListener);
        Button negative = findViewById(R.id.confirm_negative);
        negative.setText(negativeText);
        negative.setOnClickListener(negativeListener);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }
}
