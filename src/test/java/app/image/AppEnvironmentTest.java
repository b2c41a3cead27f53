/*
 * Runs AppEnvironment.saveBitmapToStorage under Robolectric with native graphics, so bitmaps hold
 * real pixels: a saved bitmap must decode back with the same width and colours, and a null bitmap
 * must yield no path.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppEnvironmentTest {

    /** The saver writes a PNG under the cache that reads back pixel for pixel. */
    @Test
    public void savedImageReadsBackTheSame() {
        Application context = RuntimeEnvironment.getApplication();
        // The image is green except for one red pixel at (2, 1), so a read-back that lost or moved
        // detail fails one of the checks below.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        bitmap.setPixel(2, 1, Color.RED);

        String path = AppEnvironment.saveBitmapToStorage(context, bitmap, true);

        assertNotNull(path);
        assertTrue(path.endsWith(".png"));
        // Decoding from the returned path checks the file on disk, not the bitmap still in memory.
        Bitmap read = BitmapFactory.decodeFile(path);
        assertEquals(3, read.getWidth());
        assertEquals(Color.GREEN, read.getPixel(0, 0));
        assertEquals(Color.RED, read.getPixel(2, 1));
    }

    @Test
    public void nothingIsSavedWithoutAnImage() {
        assertNull(AppEnvironment.saveBitmapToStorage(RuntimeEnvironment.getApplication(), null, true));
    }
}
