/*
 * Drives the editor's tools panel through a ToolsFixture opened on a photo whose layer, going by
 * the asserted pixels, is 300 by 200, red, with a blue block at its top left. Each test clicks a
 * tool's button, moves its controls or strokes the canvas. It then checks either the layer's own
 * pixels through editor.pixel, or what the canvas draws, through canvasShot and viewPoint, which
 * turn layer coordinates into view coordinates. Several tests confirm with doneBtn and then undo,
 * so they also check that the tool's change comes back out as an undoable step.
 */
package com.renvetra.picture.paste.ui.views.panels.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ColorPickerDialog;
import unnamed.FontRegistry;
import unnamed.ImageLayer;
import unnamed.PathSelection;
import unnamed.RectBounds;
import unnamed.TextSticker;
import unnamed.ToolsFixture;

/** The tools panel's jobs, each from its button in the editor opened on a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsControlPanelContainerTest {

    /** Sets a seek bar, or the seek bar of an effect control. */
    private static void bar(ToolsFixture editor, int id, int progress) {
        View view = editor.activity.findViewById(id);
        // The id names either a bare seek bar, such as pip_copies_bar, or an effect control
        // holding one with id effect_seek_bar; the pattern match takes the view itself when it
        // already is a SeekBar.
        SeekBar seekBar = view instanceof SeekBar bar ? bar : view.findViewById(R.id.effect_seek_bar);
        seekBar.setProgress(progress);
        // settle lets the panel apply the new progress before the caller reads pixels or labels.
        editor.settle();
    }

    private static int shown(Bitmap shot, float[] point) {
        // Rounds each float view coordinate to the nearest pixel, so a point of 69.6,45.2 reads
        // pixel 70,45.
        return shot.getPixel(Math.round(point[0]), Math.round(point[1]));
    }

    @Test
    public void eraseClearsTheStrokeAndUndoBringsItBack() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.erase_tool);
        // Brush size 50 is 65 px at density 1: 28 px beside the stroke is inside it.
        bar(editor, R.id.erase_control, 50);
        // A horizontal stroke along y 120 from x 100 to x 220, given as three points.
        editor.stroke(100, 120, 160, 120, 220, 120);

        assertEquals(0, Color.alpha(editor.pixel(160, 120)));
        assertEquals(0, Color.alpha(editor.pixel(160, 148)));
        // The brush reaches half of 65 px, 32.5 px, from the stroke: y 160 is 40 px away and x 40
        // is 60 px before the stroke starts, so both stay red.
        assertEquals(Color.RED, editor.pixel(160, 160));
        assertEquals(Color.RED, editor.pixel(40, 120));

        // Done records the erase as a step; undo brings the stroke's pixels back and redo takes
        // them away again.
        editor.click(R.id.doneBtn);
        editor.undo();
        assertEquals(Color.RED, editor.pixel(160, 120));
        editor.click(R.id.bottom_redo);
        assertEquals(0, Color.alpha(editor.pixel(160, 120)));
    }

    @Test
    public void magicEraseHighlightsTheTappedRegionThenErasesIt() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.magic_erase_tool);
        editor.stroke(200, 150);
        // The tapped region is ready only some time after the tap, so the test waits for the
        // layer's overlay bitmap before reading it.
        editor.waitFor(() -> editor.layer().overlay != null);
        ImageLayer layer = editor.layer();
        // The tapped red region is highlighted while the blue block at 10,10 is not.
        assertNotEquals(0, Color.alpha(layer.overlay.getPixel(200, 150)));
        assertEquals(0, Color.alpha(layer.overlay.getPixel(10, 10)));

        // Apply drops the overlay and erases the whole tapped region, reaching 70,10 far from the
        // tap, while the blue block stays.
        editor.click(R.id.magic_erase_apply);
        assertNull(layer.overlay);
        assertEquals(0, Color.alpha(editor.pixel(200, 150)));
        assertEquals(0, Color.alpha(editor.pixel(70, 10)));
        assertEquals(Color.BLUE, editor.pixel(10, 10));

        editor.click(R.id.doneBtn);
        editor.undo();
        assertEquals(Color.RED, editor.pixel(200, 150));
    }

    /** "Add" collects the tapped regions; "Last" keeps only the latest tap's. */
    @Test
    public void magicEraseAddsRegionsOnlyInAddMode() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.magic_erase_tool);
        // Add mode is chosen before the first tap so that the second tap's region joins the first.
        editor.click(R.id.magic_erase_add);
        editor.stroke(200, 150);
        editor.waitFor(() -> editor.layer().overlay != null);
        // The first overlay is kept so that a later replacement can be detected by object
        // identity.
        Bitmap first = editor.layer().overlay;
        editor.stroke(10, 10);
        // The wait is on the blue block's pixel turning visible, since the red region's pixel is
        // already highlighted.
        editor.waitFor(() -> Color.alpha(editor.layer().overlay.getPixel(10, 10)) != 0);
        assertNotEquals(0, Color.alpha(editor.layer().overlay.getPixel(200, 150)));

        // In Last mode the next tap's overlay replaces the combined one, so the test waits for a
        // bitmap other than the first and then expects the blue block no longer highlighted.
        editor.click(R.id.magic_erase_last);
        editor.stroke(200, 150);
        editor.waitFor(() -> editor.layer().overlay != first);
        assertEquals(0, Color.alpha(editor.layer().overlay.getPixel(10, 10)));
        // Apply then erases only the red region, leaving the blue block at 10,10.
        editor.click(R.id.magic_erase_apply);
        assertEquals(Color.BLUE, editor.pixel(10, 10));
        assertEquals(0, Color.alpha(editor.pixel(200, 150)));
    }

    @Test
    public void opacityMakesTheLayerSeeThrough() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.opacity_tool);
        bar(editor, R.id.opacity_control, 128);

        // Progress 128 reads as 50%, and the drawn alpha must be within 2 of 128, so the bar's
        // progress acts as the layer's alpha.
        TextView label = editor.activity.findViewById(R.id.opacity_control).findViewById(R.id.effect_value_text);
        assertEquals("50%", label.getText().toString());
        // The check reads the canvas shot, not the layer pixels, at the view point of layer point
        // 200,150.
        float[] centre = editor.viewPoint(200, 150);
        assertEquals(128, Color.alpha(shown(editor.canvasShot(), centre)), 2);

        editor.click(R.id.doneBtn);
        // After undo the same point draws fully opaque again.
        editor.undo();
        assertEquals(255, Color.alpha(shown(editor.canvasShot(), centre)));
    }

    /** Each ratio gives the largest centred rectangle of that ratio; Done clips the layer to it. */
    @Test
    public void cropByRatioClipsTheLayer() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        // before holds where the layer's origin is drawn, for the comparison after Done.
        float[] before = editor.viewPoint(0, 0);
        editor.click(R.id.crop_tool);
        // rect is the live crop rectangle object, so its fields are read again after each ratio
        // click.
        RectBounds rect = editor.activity.drawView.pathSelection.cropRect;
        int[] ids = {R.id.crop_4_5, R.id.crop_3_4, R.id.crop_4_3, R.id.crop_9_16, R.id.crop_16_9, R.id.crop_1_1};
        // ratios lines up with ids as width over height for each button, e.g. 4:5 is 0.8 and 9:16
        // is 0.5625.
        float[] ratios = {0.8f, 0.75f, 4 / 3f, 0.5625f, 16 / 9f, 1f};
        for (int i = 0; i < ids.length; i++) {
            editor.click(ids[i]);
            float w = rect.right - rect.left;
            float h = rect.bottom - rect.top;
            assertEquals(ratios[i], w / h, 0.01f);
            // The largest rectangle of a ratio fills either the full 300 px width or the full 200
            // px height: 16:9 gives 300 by 168.75, 4:5 gives 160 by 200.
            assertTrue(Math.abs(w - 300f) < 0.01f || Math.abs(h - 200f) < 0.01f);
            // Centred means its middle stays at 150,100, the middle of the 300 by 200 layer.
            assertEquals(150f, (rect.left + rect.right) / 2, 0.01f);
            assertEquals(100f, (rect.top + rect.bottom) / 2, 0.01f);
            assertTrue(editor.activity.findViewById(ids[i]).isSelected());
        }

        // The loop ends on 1:1, a 200 by 200 square at x 50 to 250, so Done keeps x 60 and 240 and
        // clears x 40 and 260.
        editor.click(R.id.doneBtn);
        assertEquals(0, Color.alpha(editor.pixel(40, 100)));
        assertEquals(Color.RED, editor.pixel(60, 100));
        assertEquals(Color.RED, editor.pixel(240, 100));
        assertEquals(0, Color.alpha(editor.pixel(260, 100)));
        // The layer was fitted to the view for cropping and goes back where it was.
        float[] after = editor.viewPoint(0, 0);
        assertEquals(before[0], after[0], 0.01f);
        assertEquals(before[1], after[1], 0.01f);
    }

    @Test
    public void cropFreehandKeepsTheOutlinedPart() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.crop_tool);
        editor.click(R.id.crop_freehand);
        // The outline runs through the four corners of a rectangle from 60,60 to 240,180 and ends
        // at the fourth, and the selection counts as closed.
        editor.stroke(60, 60, 240, 60, 240, 180, 60, 180);
        assertTrue(editor.activity.drawView.pathSelection.freehandClosed);

        // Done keeps the inside, here 150,100, and clears points above and to the left of the
        // outline.
        editor.click(R.id.doneBtn);
        assertEquals(Color.RED, editor.pixel(150, 100));
        assertEquals(0, Color.alpha(editor.pixel(150, 20)));
        assertEquals(0, Color.alpha(editor.pixel(20, 100)));

        // A single undo brings back the area cleared outside the outline.
        editor.undo();
        assertEquals(Color.RED, editor.pixel(150, 20));
    }

    /** A handle dragged under a locked ratio keeps it; a free edge stops at the smallest size. */
    @Test
    public void cropHandlesKeepTheRatioAndTheSmallestSize() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.crop_tool);
        RectBounds rect = editor.activity.drawView.pathSelection.cropRect;
        // 1:1 makes a 200 by 200 square at x 50 to 250 and y 0 to 200, so 250,200 is its bottom
        // right handle.
        editor.click(R.id.crop_1_1);
        // The bottom right corner, 250,200, dragged up and left.
        editor.stroke(250, 200, 220, 150);
        // Width still equals height after the drag, and the right edge has moved in from 250.
        assertEquals(rect.right - rect.left, rect.bottom - rect.top, 0.01f);
        assertTrue(rect.right < 250f);

        editor.click(R.id.crop_free);
        // Free unlocks the ratio; top is read first to show that the drag moves only the bottom
        // edge.
        float top = rect.top;
        // The bottom edge's middle dragged far above the top edge stops minSize below it.
        float middle = (rect.left + rect.right) / 2;
        // The drag ends at y -100, above the layer and above the top edge, so the bottom edge
        // clamps to top plus minSize.
        editor.stroke(middle, rect.bottom, middle, -100);
        assertEquals(top + rect.minSize, rect.bottom, 0.01f);
        assertEquals(top, rect.top, 0.01f);
    }

    /** Cancel, an untouched rectangle and a stroke enclosing too little leave the layer whole. */
    @Test
    public void cropLeavesTheLayerWholeWithoutASelection() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        // The undo stack is held from the start; being empty at the end shows that none of the
        // three crop attempts was recorded.
        LinkedList undo = (LinkedList) editor.activity.editHistory.undoStack;
        editor.click(R.id.crop_tool);
        editor.click(R.id.crop_1_1);
        // Back, after choosing 1:1, leaves the panel without clipping.
        editor.click(R.id.backEffectBtn);
        assertFalse(editor.layer().clipped);

        editor.click(R.id.crop_tool);
        editor.click(R.id.doneBtn);

        editor.click(R.id.crop_tool);
        editor.click(R.id.crop_freehand);
        // A stroke only 5 px across and 2 px down encloses too little to close a freehand
        // selection.
        editor.stroke(100, 100, 105, 100, 105, 102);
        PathSelection selection = editor.activity.drawView.pathSelection;
        assertFalse(selection.freehandClosed);
        editor.click(R.id.doneBtn);

        assertTrue(undo.isEmpty());
        // 10,100 lies left of the 1:1 square's x 50, so it would be cleared had that crop been
        // applied.
        assertEquals(Color.RED, editor.pixel(10, 100));
        assertEquals(Color.BLUE, editor.pixel(10, 10));
    }

    /** Nested copies, each 20% smaller, are flattened into the layer on Done; undo takes them back. */
    @Test
    public void pictureInPictureFlattensNestedCopies() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.pip_tool);
        // One nested copy at offset 20.
        bar(editor, R.id.pip_copies_bar, 1);
        bar(editor, R.id.pip_offset_bar, 20);
        // The copy's blue block lies at x 30..77, y 20..51.
        float[] inCopy = editor.viewPoint(70, 45);
        // Before Done the copy is checked on the canvas shot; after Done it is checked in the
        // layer's own pixels.
        assertEquals(Color.BLUE, shown(editor.canvasShot(), inCopy));

        editor.click(R.id.doneBtn);
        assertEquals(Color.BLUE, editor.pixel(70, 45));
        // 100,45 lies right of the copy's blue block, which ends at x 77, so it stays red.
        assertEquals(Color.RED, editor.pixel(100, 45));

        // Undo removes the flattened copy from the layer, and after bottom_undo the canvas also
        // draws red there.
        editor.undo();
        assertEquals(Color.RED, editor.pixel(70, 45));
        editor.click(R.id.bottom_undo);
        assertEquals(Color.RED, shown(editor.canvasShot(), inCopy));
    }

    @Test
    public void skewSlantsTheLayer() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        // corner is taken before the tool opens, at layer point 5,150 near the layer's left edge.
        float[] corner = editor.viewPoint(5, 150);
        editor.click(R.id.skew_tool);
        bar(editor, R.id.skew_x_bar, 90);

        // Progress 90 reads as 30 in the skew label.
        assertEquals("30", ((TextView) editor.activity.findViewById(R.id.skew_x_text)).getText().toString());
        // The slant moves the layer away from corner, so it no longer draws red there; undo after
        // Done brings the red back.
        assertNotEquals(Color.RED, shown(editor.canvasShot(), corner));
        editor.click(R.id.doneBtn);
        editor.undo();
        assertEquals(Color.RED, shown(editor.canvasShot(), corner));
    }

    /** The bounds of what the canvas shows. */
    private static Rect drawnBounds(Bitmap shot) {
        // Scans every pixel; index i maps to x = i % width and y = i / width, e.g. width 400 and i
        // 805 give 5,2, and each non-transparent pixel widens bounds to include it.
        int width = shot.getWidth();
        int[] pixels = new int[width * shot.getHeight()];
        shot.getPixels(pixels, 0, width, 0, 0, width, shot.getHeight());
        Rect bounds = new Rect();
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) != 0) {
                bounds.union(i % width, i / width);
            }
        }
        return bounds;
    }

    /** A zoomed layer is mirrored where it stands. */
    @Test
    public void flipsMirrorTheLayerInPlace() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        // Leaves the tools panel, zooms the layer to 150 on the zoom control, confirms it, and
        // opens the tools again.
        editor.click(R.id.backEffectBtn);
        editor.click(R.id.bottom_zoom);
        bar(editor, R.id.zoom_control, 150);
        editor.click(R.id.doneBtn);
        editor.click(R.id.bottom_tools);
        // bounds is the drawn area before flipping, compared after each flip to show the layer
        // keeps its place.
        Rect bounds = drawnBounds(editor.canvasShot());
        // The mirror image of a point of the blue block.
        float[] mirrored = editor.viewPoint(250, 20);

        // The horizontal flip moves the blue block's point at x 50 to x 250 of the 300 px width,
        // so mirrored now draws blue.
        editor.click(R.id.flip_horizontal_tool);
        Bitmap shot = editor.canvasShot();
        assertEquals(Color.BLUE, shown(shot, mirrored));
        assertEquals(bounds, drawnBounds(shot));

        // The vertical flip moves the block from the top down to the bottom, so mirrored draws
        // red.
        editor.click(R.id.flip_vertical_tool);
        shot = editor.canvasShot();
        assertEquals(Color.RED, shown(shot, mirrored));
        assertEquals(bounds, drawnBounds(shot));

        // Each flip is its own step: one undo returns to the horizontal-only state, a second to
        // the original.
        editor.undo();
        assertEquals(Color.BLUE, shown(editor.canvasShot(), mirrored));
        editor.click(R.id.bottom_undo);
        assertEquals(Color.RED, shown(editor.canvasShot(), mirrored));
    }

    /** The text becomes a layer in its size, font, colour and alignment; editing replaces it. */
    @Test
    public void textStickerIsAddedAndEdited() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.text_tool);
        // The text tool opens a dialog, taken here as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText("Hi");
        ((SeekBar) dialog.findViewById(R.id.text_size_bar)).setProgress(80);
        ((Spinner) dialog.findViewById(R.id.text_font_spinner)).setSelection(2);
        editor.settle();
        dialog.findViewById(R.id.text_align_right).performClick();
        dialog.findViewById(R.id.text_color_button).performClick();
        // The colour button opens a ColorPickerDialog, which is now the newest dialog.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Brightness 100 gives the white that the pixel scan below looks for.
        picker.brightness.setProgress(100);
        picker.findViewById(R.id.color_ok).performClick();
        editor.settle();
        dialog.findViewById(R.id.btnDone).performClick();
        editor.settle();

        assertFalse(dialog.isShowing());
        // Two layers: the photo and the new text layer, which editor.layer() returns.
        assertEquals(2, editor.activity.drawView.getAllImageLayers().size());
        ImageLayer layer = editor.layer();
        TextSticker sticker = layer.textSticker;
        assertEquals("Hi", sticker.text);
        assertEquals(80f, sticker.textSize, 0f);
        // The typeface is the same object as the registry's font at position 2, the spinner's
        // selection.
        assertSame(FontRegistry.getInstance(editor.activity).fonts.get(2).typeface, sticker.typeface);
        // Right-aligned at the canvas centre: the white text lies left of it, centred on its row.
        int width = layer.bitmap.getWidth();
        int height = layer.bitmap.getHeight();
        int[] pixels = new int[width * height];
        layer.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int above = 0;
        int below = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.WHITE) {
                // Every white pixel lies at most one column past the middle: with width 400, x
                // goes up to 201.
                assertTrue(i % width <= width / 2 + 1);
                if (i / width < height / 2) {
                    above++;
                } else {
                    below++;
                }
            }
        }
        // White on both halves of the rows shows the text is centred vertically in its bitmap.
        assertTrue(above > 0 && below > 0);

        // Opening the tool again with the text layer current edits it, so the dialog starts with
        // Hi.
        editor.click(R.id.text_tool);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.text_input);
        assertEquals("Hi", input.getText().toString());
        input.setText("Hello");
        edit.findViewById(R.id.btnDone).performClick();
        editor.settle();
        assertEquals(2, editor.activity.drawView.getAllImageLayers().size());
        assertEquals("Hello", editor.layer().textSticker.text);
        // Editing replaces the layer: there are still two layers, but the current one is a
        // different object.
        assertNotEquals(layer, editor.layer());
    }

    /** The dialog counts the characters, keeps the size at 12 or more and adds no empty text. */
    @Test
    public void textDialogChecksItsInput() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        editor.click(R.id.text_tool);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.text_input);
        input.setText("   ");
        // Three spaces count as 3 of 500 characters, yet Done closes the dialog without adding a
        // layer.
        assertEquals("3 / 500", ((TextView) dialog.findViewById(R.id.text_counter)).getText().toString());
        dialog.findViewById(R.id.btnDone).performClick();
        editor.settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, editor.activity.drawView.getAllImageLayers().size());

        editor.click(R.id.text_tool);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText("a");
        ((SeekBar) dialog.findViewById(R.id.text_size_bar)).setProgress(0);
        dialog.findViewById(R.id.btnDone).performClick();
        editor.settle();
        assertEquals(12f, editor.layer().textSticker.textSize, 0f);
    }
}
