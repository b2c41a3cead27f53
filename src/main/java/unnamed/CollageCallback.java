/*
 * One instance serves three roles, chosen by kind: the photo picker's result callback (kind 0), an
 * observer of the view model's values (kinds 1 to 7), or the preset list's choice handler (kind 8
 * and anything above 7). The photo result depends on activity.selectedCell having been set before
 * the picker was launched, either by a kind 1 event or by a button. The preset branch also
 * registers this instance as a layout listener on the canvas's parent, so that fitEditor reruns
 * after each later layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.priviren.feature_collage.ui.CollageActivity;
import com.priviren.feature_collage.ui.CollageEditorView;
import com.renvetra.picture.paste.R;

import java.util.List;

import np.NPFog;

/**
 * The collage screen's callbacks, by kind: 0 the photo picked for the waiting cell; what the view
 * model shows: 1 the laid-out preset (the canvas takes its ratio and is fitted into the space left
 * for it), 2 the cells, 3 the border and background, 4 whether undo/redo can run, 5 the selected
 * cell (the cell bar shows for it), 6 the export state (a saved collage goes back to the caller),
 * 7 the one-off events; 8 a preset chosen in the list (a locked one opens the remove-ads dialog).
 */
public final class CollageCallback implements ActivityResultCallback, ValueConsumer, View.OnLayoutChangeListener {
    public final CollageActivity activity;
    public final int kind;

    public CollageCallback(CollageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // The waiting index is read and reset before any check, so a cancelled pick (null result)
        // also leaves no cell waiting.
        int index = activity.selectedCell;
        activity.selectedCell = -1;
        CollageSession session = activity.viewModel.session;
        // The index is checked against the current cells because the layout may have changed while
        // the picker was open. For example, index 4 is dropped once a four-cell preset (indices 0
        // to 3) is active.
        if (result != null && session.cells != null && index >= 0 && index < session.cells.items.size()) {
            session.loadCell(activity, index, (Uri) result);
        }
    }

    @Override
    public void accept(Object value) {
        CollageEditorView editor = activity.editorView;
        switch (kind) {
            case 1: {
                CollageLayout layout = (CollageLayout) value;
                editor.collage = layout;
                editor.aspectRatio = layout.preset.aspectRatio;
                activity.emptyView.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.VISIBLE);
                View container = (View) editor.getParent();
                // Removing the listener before adding it keeps this callback registered once,
                // however many presets arrive.
                container.removeOnLayoutChangeListener(this);
                container.addOnLayoutChangeListener(this);
                fitEditor();
                // Layout is requested even when fitEditor kept the width, so the canvas is
                // measured again for the new ratio.
                editor.requestLayout();
                editor.invalidate();
                break;
            }
            case 2: {
                List cells = (List) value;
                // Both maps are rebuilt from the list, so a cell that lost its photo keeps no old
                // bitmap. Keys are list positions.
                editor.bitmaps.clear();
                editor.cellAdjustments.clear();
                for (int i = 0; i < cells.size(); i++) {
                    CellState cell = (CellState) cells.get(i);
                    // A cell without a decoded photo gets no bitmap entry, but its pan/zoom is
                    // still stored.
                    if (cell.bitmap != null) {
                        editor.bitmaps.put(i, cell.bitmap);
                    }
                    editor.cellAdjustments.put(i, cell.transform);
                }
                editor.invalidate();
                break;
            }
            case 3:
                editor.theme = (CollageTheme) value;
                editor.invalidate();
                break;
            case 4: {
                boolean[] state = (boolean[]) value;
                // Index 0 tells whether undo can run, and index 1 whether redo can.
                activity.undoButton.setEnabled(state[0]);
                activity.redoButton.setEnabled(state[1]);
                break;
            }
            case 5: {
                int index = (Integer) value;
                editor.setActiveCell(index);
                // The tag carries the selected index for the cell bar, or null when the index is
                // -1 and the bar is hidden.
                activity.cellContainer.setTag(index >= 0 ? Integer.valueOf(index) : null);
                activity.cellContainer.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
                break;
            }
            case 6: {
                CollageEvent state = (CollageEvent) value;
                // The view is enabled only with no export state or after a failure. It stays off
                // while saving (kind 0) and once saved (kind 1).
                activity.findViewById(NPFog.d(2133264293)).setEnabled(state == null || state.kind == 2);
                if (state != null && state.kind == 1) {
                    // The caller receives the saved image's uri with read permission granted
                    // before the screen closes.
                    activity.setResult(Activity.RESULT_OK, new Intent().setData((Uri) state.data)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    activity.finish();
                } else if (state != null && state.kind == 2) {
                    Toast.makeText(activity, R.string.collage_save_failed, Toast.LENGTH_SHORT).show();
                    // Clearing the export state after the toast keeps the failure from being
                    // reported again.
                    activity.viewModel.saveState.setValue(null);
                }
                break;
            }
            case 7: {
                CollageEvent event = (CollageEvent) value;
                // A null value, including the one set just below, ends here.
                if (event == null) {
                    break;
                }
                // Each event is handled once: a restarted screen does not see it again.
                activity.viewModel.events.setValue(null);
                if (event.kind == 1) {
                    // The cell is recorded before the launch so that onActivityResult knows which
                    // cell gets the photo.
                    activity.selectedCell = event.cellIndex;
                    activity.pickImageLauncher.launch(null, null);
                } else if (event.kind == 2) {
                    editor.setActiveCell(event.cellIndex);
                    Toast.makeText(activity, R.string.collage_swap_hint, Toast.LENGTH_SHORT).show();
                } else if (event.kind == 3) {
                    Toast.makeText(activity, R.string.collage_load_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                CollageSession session = activity.viewModel.session;
                // Premium status is read again on each choice before the preset is applied. A
                // false result from applyTemplate opens the remove-ads dialog.
                session.premium = PremiumState.getInstance(activity).isPremium();
                if (!session.applyTemplate((LayoutPreset) value)) {
                    new RemoveAdsDialog(activity).show();
                }
                break;
            }
        }
    }

    /** Narrows the canvas so that its ratio fits in the space around it (its height follows). */
    public void fitEditor() {
        CollageEditorView editor = activity.editorView;
        View container = (View) editor.getParent();
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int height = container.getHeight() - container.getPaddingTop() - container.getPaddingBottom();
        ViewGroup.LayoutParams params = editor.getLayoutParams();
        // The inner size is used. For example, with 1080 x 1200 and ratio 0.8, 1200 * 0.8 = 960,
        // so the width is 960. With ratio 16/9, 1200 * 1.78 gives 2133, so the width is capped at
        // 1080. Before the first measure, or with no ratio, the canvas matches its parent.
        int fitted = width > 0 && height > 0 && editor.aspectRatio > 0f
                ? Math.min(width, (int) (height * editor.aspectRatio)) : ViewGroup.LayoutParams.MATCH_PARENT;
        // An unchanged width is not written, since setLayoutParams starts a new layout pass whose
        // layout change would post fitEditor again.
        if (params.width != fitted) {
            params.width = fitted;
            editor.setLayoutParams(params);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Posting runs the fit after the current layout pass rather than in the middle of it.
        view.post(this::fitEditor);
    }
}
