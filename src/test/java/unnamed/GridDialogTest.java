/*
 * Drives the editor's grid button through ToolsFixture: openGrid finds the GridDialog fragment by
 * tag, answer fills columns, rows and the separate box and clicks OK, and grids collects the
 * PixelMapLayer layers of the draw view. One test checks the drawn lines on a canvas snapshot and
 * that a second grid replaces the first; the other checks that counts outside 2..20 or non-numbers
 * get field errors and a toast while the dialog stays open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvetra.picture.paste.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The editor's grid button: the dialog's numbers are checked, then the grid is laid over the canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridDialogTest {

    /**
     * editor.click settles the main looper, so the fragment has been added under its tag before
     * the lookup; the framework fragment manager is searched, not a support one.
     */
    private static Dialog openGrid(ToolsFixture editor) {
        editor.click(R.id.gridBtn);
        GridDialog grid = (GridDialog) editor.activity.getFragmentManager().findFragmentByTag("GRID_DIALOG");
        return grid.getDialog();
    }

    private static void answer(ToolsFixture editor, Dialog dialog, String columns, String rows, boolean separate) {
        ((EditText) dialog.findViewById(R.id.grid_columns)).setText(columns);
        ((EditText) dialog.findViewById(R.id.grid_rows)).setText(rows);
        CheckBox box = dialog.findViewById(R.id.grid_separate);
        // Clicking only on a mismatch sets the box to the wanted state; an unconditional click
        // would flip a box that already holds it.
        if (box.isChecked() != separate) {
            box.performClick();
        }
        dialog.findViewById(R.id.grid_ok).performClick();
        // Settling lets the work that OK posts to the main looper finish before the caller checks
        // layers or errors.
        editor.settle();
    }

    private static List<PixelMapLayer> grids(ToolsFixture editor) {
        List<PixelMapLayer> grids = new ArrayList<>();
        for (Layer layer : editor.activity.drawView.getAllLayers()) {
            if (layer instanceof PixelMapLayer grid) {
                grids.add(grid);
            }
        }
        return grids;
    }

    /** True when a pixel of a grid line (opaque grey, white or black) lies within 2 px of x on row y. */
    private static boolean lineNear(Bitmap shot, float x, int y) {
        // The window of 5 px around x absorbs rounding of where a fractional line lands; x must
        // lie at least 2 px inside the shot, as getPixel is not bounds-checked here.
        for (int dx = -2; dx <= 2; dx++) {
            int pixel = shot.getPixel(Math.round(x) + dx, y);
            if (Color.alpha(pixel) == 255 && Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gridIsDrawnOverTheCanvasOrEachLayer() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        Dialog dialog = openGrid(editor);
        answer(editor, dialog, "4", "2", false);

        assertFalse(dialog.isShowing());
        assertEquals(1, grids(editor).size());
        Bitmap shot = editor.canvasShot();
        // A quarter of the height stays clear of a 2-row grid's horizontal line at half height, so
        // only vertical lines can show there.
        int row = shot.getHeight() / 4;
        assertTrue(lineNear(shot, shot.getWidth() / 4f, row));
        // Four columns put lines at a quarter, half and three quarters of the width; an eighth
        // lies between the edge and the first line.
        assertFalse(lineNear(shot, shot.getWidth() / 8f, row));

        // A grid of its own on the photo replaces the first: its middle line halves the photo.
        answer(editor, openGrid(editor), "2", " 2 ", true);
        // Still one grid layer: the new grid replaced the canvas one rather than adding to it.
        assertEquals(1, grids(editor).size());
        // x 150 halves the 300 px photo, where a 2-column grid draws its line; y 150 is below the
        // horizontal line at 100.
        float[] middle = editor.viewPoint(150, 150);
        shot = editor.canvasShot();
        assertTrue(lineNear(shot, middle[0], Math.round(middle[1])));
        // The canvas grid's line at a quarter of the width is gone with its layer.
        assertFalse(lineNear(shot, shot.getWidth() / 4f, row));
    }

    @Test
    public void gridSizesOutsideTwoToTwentyAreRefused() throws Exception {
        ToolsFixture editor = ToolsFixture.openTools();
        Dialog dialog = openGrid(editor);
        EditText columns = dialog.findViewById(R.id.grid_columns);
        EditText rows = dialog.findViewById(R.id.grid_rows);

        // 1 is below the lower bound, while 20 is accepted as the upper bound.
        answer(editor, dialog, "1", "20", false);
        assertNotNull(columns.getError());
        assertNull(rows.getError());
        // 21 is above the upper bound, and 2 is accepted as the lower bound.
        answer(editor, dialog, "2", "21", false);
        assertNull(columns.getError());
        assertNotNull(rows.getError());
        // An empty field and a non-number are both refused.
        answer(editor, dialog, "", "x", false);
        assertNotNull(columns.getError());
        assertNotNull(rows.getError());
        assertEquals("Please correct the errors above.", ShadowToast.getTextOfLatestToast());
        // Refused values keep the dialog open so they can be corrected.
        assertTrue(dialog.isShowing());

        // Cancelling after three refused tries closes the dialog without adding any grid.
        dialog.findViewById(R.id.grid_cancel).performClick();
        editor.settle();
        assertFalse(dialog.isShowing());
        assertTrue(grids(editor).isEmpty());
    }
}
