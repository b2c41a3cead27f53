package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Kind 1: keeps the text dialog's character counter (out of 500, the field's limit) in step with
 * the text.
 */
public final class CounterTextWatcher implements TextWatcher {
    public final TextStyleDialog dialog;
    public final int kind;

    public CounterTextWatcher(TextStyleDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        dialog.updateCounter(text.length());
    }
}
