/*
 * One class handles three kinds of event: button clicks (branching on kind), the ratio dialog's
 * choice, and the border slider's changes. The dialog and slider callbacks reach only the
 * instances that registered themselves. The ratio dialog is built by the kind 3 instance with this
 * as its item listener, and the slider is built by the kind 8 instance with this as its change
 * listener. Every change goes through the view model's session, and the selected cell is read from
 * the activity, with -1 meaning none.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priviren.feature_collage.ui.CollageActivity;
import com.priviren.feature_collage.ui.CollageEditorView;
import com.renvetra.picture.paste.R;

import np.NPFog;

/**
 * The collage screen's buttons, by kind: 0 export (renders the canvas without the selection
 * outline), 1 empty the selected cell, 2 undo, 3 choose the ratio, 4 redo, 5 show or hide the
 * preset list, 6 pick another photo for the selected cell, 7 swap the selected cell with the next
 * one tapped, 8 border width and colours, 9 reset the selected cell's pan/zoom, 10 turn the ratio
 * (width and height trade places). Kind 3 also takes the chosen ratio, kind 8 the width slider.
 */
public final class CollageClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /** The exported image's longer side at least, in pixels. */
    public static final int EXPORT_SIZE = 2048;
    /**
     * This is the upper end of the border width slider, in dp.
     */
    public static final int MAX_BORDER_DP = 20;
    /** The ratios of the ratio dialog, in the order of R.array.collage_ratios; 0 is the preset's own. */
    public static final float[] RATIOS = {0f, 1f, 4f / 5f, 3f / 4f, 9f / 16f, 16f / 9f};
    public final CollageActivity activity;
    public final int kind;

    public CollageClickListener(CollageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CollageSession session = activity.viewModel.session;
        int selected = activity.getSelectedCellIndex();
        switch (kind) {
            case 0: {
                CollageEditorView view = activity.editorView;
                // Nothing is exported until a preset is applied and the canvas has been measured,
                // since createBitmap needs positive sizes.
                if (session.template == null || view.getWidth() == 0 || view.getHeight() == 0) {
                    break;
                }
                // For example, a 1000 x 1250 view gives 2048 / 1250 = 1.6384, so the bitmap is
                // 1638 x 2048. Views already larger than 2048 keep a scale of 1 and are never
                // shrunk.
                float scale = Math.max(1f, EXPORT_SIZE / (float) Math.max(view.getWidth(), view.getHeight()));
                Bitmap image = Bitmap.createBitmap(Math.round(view.getWidth() * scale),
                        Math.round(view.getHeight() * scale), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                // Scaling the canvas lets the view draw in its own coordinates at the larger size.
                canvas.scale(scale, scale);
                int active = view.activeCell;
                // The selection is cleared only for this synchronous draw and then restored, so
                // the outline stays out of the image but remains on screen.
                view.activeCell = -1;
                view.draw(canvas);
                view.activeCell = active;
                session.export(activity, image);
                break;
            }
            case 1:
                if (selected >= 0) {
                    session.clearCell(selected);
                    // Emptying a cell also drops the selection, which hides the cell bar.
                    activity.viewModel.selection.setValue(-1);
                }
                break;
            case 2:
                session.undo();
                break;
            case 3:
                if (session.template != null) {
                    // Passing this makes the chosen item arrive in onClick(DialogInterface, int)
                    // on this same kind 3 instance.
                    new AlertDialog.Builder(activity).setTitle(R.string.collage_ratio)
                            .setItems(R.array.collage_ratios, this).show();
                }
                break;
            case 4:
                session.redo();
                break;
            case 5: {
                View list = activity.findViewById(NPFog.d(2133263792));
                list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
            case 6:
                if (selected >= 0) {
                    // The cell is stored before launching so that the result callback knows which
                    // cell the photo is for.
                    activity.selectedCell = selected;
                    activity.pickImageLauncher.launch(null, null);
                }
                break;
            case 7:
                if (selected >= 0) {
                    session.swapSource = selected;
                    // The event makes the screen highlight the cell and show the swap hint.
                    activity.viewModel.events.setValue(new CollageEvent(2, selected, 0, null));
                }
                break;
            case 8:
                if (session.template != null) {
                    showBorders(session);
                }
                break;
            case 9:
                if (selected >= 0) {
                    session.resetTransform(selected);
                }
                break;
            default:
                if (session.template != null) {
                    // Kind 10, and any kind not listed above, inverts the ratio. For example, 4/5
                    // becomes 5/4 = 1.25.
                    session.setAspectRatio(1f / session.template.aspectRatio);
                }
                break;
        }
    }

    /** The border dialog: a width slider and the border and background colour pickers. */
    public void showBorders(final CollageSession session) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp into pixels for the current screen density.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView label = new TextView(activity);
        label.setText(R.string.collage_border_width);
        content.addView(label);
        SeekBar width = new SeekBar(activity);
        width.setMax(MAX_BORDER_DP);
        width.setProgress(session.style.borderWidth);
        // The listener is set after setProgress, so the starting value does not replace the theme.
        width.setOnSeekBarChangeListener(this);
        content.addView(width);
        Button borderColor = new Button(activity);
        borderColor.setText(R.string.collage_border_color);
        borderColor.setOnClickListener(b -> {
            ColorPickerDialog picker = new ColorPickerDialog(activity, session.style.borderColor);
            // Each new theme is built from session.style at the moment of the pick, so a width or
            // colour changed meanwhile is kept.
            picker.listener = color -> session.setStyle(
                    new CollageTheme(session.style.borderWidth, color, session.style.backgroundColor));
            picker.show();
        });
        content.addView(borderColor);
        Button background = new Button(activity);
        background.setText(R.string.collage_background);
        background.setOnClickListener(b -> {
            ColorPickerDialog picker = new ColorPickerDialog(activity, session.style.backgroundColor);
            picker.listener = color -> session.setStyle(
                    new CollageTheme(session.style.borderWidth, session.style.borderColor, color));
            picker.show();
        });
        content.addView(background);
        // Changes are applied live, so the positive button only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.collage_borders).setView(content)
                .setPositiveButton(R.string.done, null).show();
    }

    /** Kind 3: the chosen ratio. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CollageSession session = activity.viewModel.session;
        // The position indexes RATIOS, which must stay in the order of R.array.collage_ratios.
        float ratio = RATIOS[which];
        if (ratio == 0f) {
            // The preset's own ratio comes from the list entry whose id matches the template's id.
            // With no match, 0 is passed on.
            for (LayoutPreset preset : CollageLayouts.LAYOUTS) {
                if (preset.id.equals(session.template.id)) {
                    ratio = preset.aspectRatio;
                }
            }
        }
        session.setAspectRatio(ratio);
    }

    /** Kind 8: the border width in dp. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CollageTheme style = activity.viewModel.session.style;
        // Every step, including each one while dragging, replaces the whole theme and keeps both
        // colours.
        activity.viewModel.session.setStyle(new CollageTheme(progress, style.borderColor, style.backgroundColor));
    }

    /**
     * Only progress changes matter here, so the start and end of a drag do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
