/*
 * Checks every collage preset in CollageLayouts.LAYOUTS against the unit square: the cells
 * MiscHelper.buildPanels builds for a preset must match its cell count, use distinct indices in
 * range, stay inside 0..1 and cover it once with no gap or overlap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutsTest {

    /** Each of the 18 presets lays out its cells 0..n-1 once, tiling the canvas without overlap. */
    @Test
    public void everyPresetTilesTheCanvasWithItsCells() {
        // Pinning the count means that adding or dropping a preset fails here until the number is
        // changed.
        assertEquals(18, CollageLayouts.LAYOUTS.size());
        HashSet<String> ids = new HashSet<>();
        for (LayoutPreset preset : CollageLayouts.LAYOUTS) {
            // HashSet.add returns false for an id already seen, so a repeated preset id fails with
            // that id as the message.
            assertTrue(preset.id, ids.add(preset.id));
            CollageLayout layout = MiscHelper.buildPanels(preset);
            assertEquals(preset.id, preset.cellCount, layout.cells.size());
            HashSet<Integer> indices = new HashSet<>();
            float area = 0f;
            for (CellSlot cell : layout.cells) {
                assertTrue(preset.id, indices.add(cell.index));
                assertTrue(preset.id, cell.index >= 0 && cell.index < preset.cellCount);
                assertTrue(preset.id, new RectF(0f, 0f, 1f, 1f).contains(cell.bounds));
                area += cell.bounds.width() * cell.bounds.height();
                for (CellSlot other : layout.cells) {
                    RectF overlap = new RectF(cell.bounds);
                    // RectF.intersect is strict, so cells that only share an edge give false; the
                    // area floor also lets float slivers pass, and other != cell skips the cell's
                    // test against itself.
                    assertFalse(preset.id, other != cell && overlap.intersect(other.bounds)
                            && overlap.width() * overlap.height() > 1e-6f);
                }
            }
            // With every cell inside the square and none overlapping, a total of 1 proves there is
            // no gap; for example, three columns of width 1/3 sum to 1 within the 1e-4 tolerance.
            assertEquals(preset.id, 1f, area, 1e-4f);
        }
    }
}
