/*
 * Handles the clicks of a TextStyleDialog's buttons, with the button chosen by the action code
 * given at construction. Code 0 applies the dialog's pending text and style to a text sticker and
 * then dismisses the dialog. It either builds a new sticker and adds it as a layer on the canvas,
 * or updates the dialog's existing sticker and re-adds it. Code 1 only dismisses. Code 2 opens a
 * color picker, and every other code edits the pending alignment or a bold, italic or underline
 * flag and refreshes the buttons, leaving the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.containers.ToolsControlPanelContainer;

import java.util.ArrayList;
import java.util.HashMap;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final TextStyleDialog dialog;

    public DialogClickListener(TextStyleDialog textStyleDialog, int action) {
        this.action = action;
        this.dialog = textStyleDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TextStyleDialog dialog = this.dialog;
        switch (action) {
            case 0:
                TextSticker existing = dialog.config;
                String text = dialog.inputEditText.getText().toString().trim();
                // Empty or whitespace-only text breaks out to the dismiss below without creating
                // or changing any sticker.
                if (text.isEmpty()) {
                    break;
                }
                FontRegistry registry = FontRegistry.getInstance(dialog.getContext());
                String fontName = dialog.fontName;
                HashMap cache = registry.typefaceCache;
                Typeface typeface;
                // On a cache hit the cached typeface is used directly. Otherwise the registry's
                // font list is scanned for the first entry with this name and a non-null typeface,
                // which is then cached. If nothing matches, Typeface.DEFAULT is used but not
                // cached, so the next click scans the list again.
                if (!cache.containsKey(fontName)) {
                    ArrayList entries = registry.fonts;
                    int size = entries.size();
                    int index = 0;
                    while (true) {
                        if (index >= size) {
                            typeface = Typeface.DEFAULT;
                            break;
                        }
                        Object item = entries.get(index);
                        index++;
                        FontEntry candidate = (FontEntry) item;
                        if (candidate.name.equals(fontName)) {
                            typeface = candidate.typeface;
                            // A matching entry whose typeface is null is skipped, and the scan
                            // goes on to later entries.
                            if (typeface != null) {
                                cache.put(fontName, typeface);
                                break;
                            }
                        }
                    }
                } else {
                    typeface = (Typeface) cache.get(fontName);
                }
                // A null config means the dialog was opened for new text; otherwise the existing
                // sticker is edited in place.
                if (existing == null) {
                    TextSticker sticker = new TextSticker(text);
                    // Size is clamped to the range 12 to 300, so 400 becomes 300 and 5 becomes 12,
                    // and the same value goes to both the field and the Paint.
                    float size = sticker.textSize = Math.max(12.0F, Math.min(300.0F, dialog.textSize));
                    Paint paint = sticker.paint;
                    paint.setTextSize(size);
                    // Each property change sets layoutDirty and invalidates the view so the
                    // sticker is re-measured and redrawn; the color change below only invalidates.
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    paint.setColor(sticker.textColor = dialog.textColor);
                    sticker.invalidateView();
                    // Guards against a null typeface taken from the cache, since the later
                    // setTypeface call and the field both need a real value.
                    if (typeface == null) {
                        typeface = Typeface.DEFAULT;
                    }
                    sticker.typeface = typeface;
                    paint.setTypeface(typeface);
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    int alignment = dialog.alignment;
                    // An alignment of 0 is stored as 1, the same value that action code 3 sets; 2
                    // and 3 pass through unchanged.
                    sticker.alignment = alignment == 0 ? 1 : alignment;
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    sticker.bold = dialog.bold;
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    sticker.italic = dialog.italic;
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    sticker.underline = dialog.underline;
                    sticker.layoutDirty = true;
                    sticker.invalidateView();
                    TextTarget fontListener = dialog.fontListener;
                    if (fontListener != null) {
                        ToolsControlPanelContainer panelContainer = fontListener.container;
                        ObjectDraw draw = panelContainer.activity.getCanvas();
                        // If there is no listener or no canvas, the new sticker is never added,
                        // yet the dialog is still dismissed below.
                        if (draw != null) {
                            sticker.parentView = draw;
                            sticker.parentWidth = draw.getContainerWidth();
                            int parentHeight = sticker.parentHeight = draw.getContainerHeight();
                            // Metrics are only updated when the container reports a positive width
                            // and height; with either at zero the step is skipped.
                            if (sticker.parentWidth > 0 && parentHeight > 0) {
                                sticker.updateMetrics();
                            }
                            // The position comes from the listener's x and y and is set before
                            // updateBounds, so the bounds are computed at that point.
                            float posX = fontListener.x;
                            float posY = fontListener.y;
                            sticker.x = posX;
                            sticker.y = posY;
                            sticker.layoutDirty = true;
                            sticker.invalidateView();
                            sticker.updateBounds();
                            // Passes false here, while the edit path passes true together with the
                            // existing sticker.
                            panelContainer.addTextLayer(sticker, false);
                        }
                    }
                } else {
                    // The edit path repeats the creation steps but first replaces the text, keeps
                    // the sticker's current parent and position, and re-adds it with true.
                    Paint paint = existing.paint;
                    existing.text = text;
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    paint.setTextSize(existing.textSize = Math.max(12.0F, Math.min(300.0F, dialog.textSize)));
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    paint.setColor(existing.textColor = dialog.textColor);
                    existing.invalidateView();
                    if (typeface == null) {
                        typeface = Typeface.DEFAULT;
                    }
                    existing.typeface = typeface;
                    paint.setTypeface(typeface);
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    int alignment = dialog.alignment;
                    existing.alignment = alignment == 0 ? 1 : alignment;
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    existing.bold = dialog.bold;
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    existing.italic = dialog.italic;
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    existing.underline = dialog.underline;
                    existing.layoutDirty = true;
                    existing.invalidateView();
                    TextTarget fontListener = dialog.fontListener;
                    if (fontListener != null) {
                        ToolsControlPanelContainer panelContainer = fontListener.container;
                        panelContainer.addTextLayer(existing, true);
                    }
                }
                break;
            case 1:
                break;
            case 2:
                    Dialog previewDialog = dialog.previewDialog;
                    // Only one picker at a time: a new one is built only when none is stored or
                    // the stored one is no longer showing.
                    if (previewDialog == null || !previewDialog.isShowing()) {
                        ColorPickerDialog picker = new ColorPickerDialog(dialog.getContext(), dialog.textColor);
                        dialog.previewDialog = picker;
                        // The wrapper receives this dialog, and the listener is attached before
                        // show() is called.
                        picker.listener = new ColorListenerWrapper(17, dialog);
                        picker.show();
                    }
                    // Returns instead of breaking, so the style dialog stays open behind the
                    // picker.
                    return;
            case 3:
                // The three alignment buttons store 1, 2 and 3 and refresh the alignment buttons;
                // returning keeps the dialog open.
                dialog.alignment = 1;
                dialog.updateAlignmentButtons();
                return;
            case 4:
                dialog.alignment = 2;
                dialog.updateAlignmentButtons();
                return;
            case 5:
                dialog.alignment = 3;
                dialog.updateAlignmentButtons();
                return;
            case 6:
                // Style buttons toggle their flag, so a second click undoes the first.
                dialog.bold = !dialog.bold;
                dialog.updateStyleButtons();
                return;
            case 7:
                dialog.italic = !dialog.italic;
                dialog.updateStyleButtons();
                return;
            default:
                // The default branch covers code 8 and any other unlisted code, all of which
                // toggle underline.
                dialog.underline = !dialog.underline;
                dialog.updateStyleButtons();
                return;
        }
        // Reached only from codes 0 and 1, including the empty-text case.
        dialog.dismiss();
    }
}
