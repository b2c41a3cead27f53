package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloodFillTaskTest {

    /**
     * The region grows over side neighbours within the tolerance, never across a corner: grey at
     * the top left, a near grey (20 off) below it, white walls, and more grey touching only
     * diagonally.
     */
    @Test
    public void regionGrowsOverSimilarSideNeighboursOnly() {
        int g = Color.rgb(100, 100, 100);
        int n = Color.rgb(120, 100, 100);
        int w = Color.WHITE;
        Bitmap bitmap = Bitmap.createBitmap(new int[]{
                g, g, w,
                n, w, g,
                w, g, g}, 3, 3, Bitmap.Config.ARGB_8888);

        // Tolerance 10 of 100 allows 25 of 255 a channel.
        Bitmap mask = new FloodFillTask(bitmap, 0, 0, 10).call();
        int[] expected = {1, 1, 0, 1, 0, 0, 0, 0, 0};
        for (int i = 0; i < 9; i++) {
            assertEquals("pixel " + i, expected[i] == 1 ? FloodFillTask.MASK_COLOR : 0, mask.getPixel(i % 3, i / 3));
        }

        mask = new FloodFillTask(bitmap, 0, 0, 5).call();
        assertEquals(0, mask.getPixel(0, 1));
        assertEquals(FloodFillTask.MASK_COLOR, mask.getPixel(1, 0));
    }
}
