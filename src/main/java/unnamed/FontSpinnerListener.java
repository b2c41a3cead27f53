/*
 * Turns a pick in a font spinner into the text dialog's font name, then has the dialog refresh its
 * style buttons; a cleared selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Kind 2: the text dialog's font list; the chosen font's name becomes the dialog's font. */
public final class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final TextStyleDialog dialog;

    public FontSpinnerListener(int kind, TextStyleDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes FontRegistry's shared list, so the spinner's rows must be those
        // fonts in that order.
        dialog.fontName = FontRegistry.getInstance(dialog.getContext()).fonts.get(position).name;
        dialog.updateStyleButtons();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
