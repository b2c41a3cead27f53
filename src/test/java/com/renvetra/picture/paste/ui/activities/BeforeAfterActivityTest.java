/*
 * Tests the before-and-after comparison end to end with native graphics. PhoneMedia installs a
 * fake gallery and writes solid-colour PNGs, FinishActivity is opened on the merged image, and its
 * button starts BeforeAfterActivity. The first test stores an orange photo through the content
 * resolver as the original and a blue merged image as the result, drags the slider and reads
 * pixels on each side of the divider. The second opens the comparison directly with extras that
 * name missing files and checks the toast for each missing side.
 */
package com.renvetra.picture.paste.ui.activities;

import static com.renvetra.picture.paste.ui.activities.PhoneMedia.openFinish;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.views.BeforeAfterSliderView;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeforeAfterActivityTest {
    /**
     * Two distinct solid colours, so a single pixel shows which image a side belongs to.
     */
    private static final int BLUE = Color.rgb(40, 160, 220);
    private static final int ORANGE = Color.rgb(220, 120, 40);
    private final Application app = RuntimeEnvironment.getApplication();
    private String merged;

    @Before
    public void setUp() throws Exception {
        PhoneMedia.install();
        // A 300 by 500 blue PNG used as the result in both tests.
        merged = PhoneMedia.image("merged.png", 300, 500, BLUE);
    }

    /** A gallery photo edited and exported: the slider shows the photo left of it, the result right. */
    @Test
    public void sliderComparesTheGalleryPhotoWithTheResult() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // Inserting empty values gives a content URI, and the photo bytes are then copied into it,
        // so the original is read back like a real gallery item.
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = resolver.openOutputStream(photo)) {
            Files.copy(Paths.get(PhoneMedia.image("photo.png", 300, 500, ORANGE)), out);
        }
        // The photo's URI string is the original; because it is present, the finish screen shows
        // the comparison button.
        FinishActivity finish = openFinish(merged, photo.toString()).get();
        View button = finish.findViewById(R.id.beforeAfterBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent intent = shadowOf(finish).getNextStartedActivity();
        BeforeAfterActivity compare = Robolectric.buildActivity(BeforeAfterActivity.class, intent).setup().get();
        // Both bitmaps arrive after setup returns, so the test waits until both fields are set.
        waitFor(() -> compare.originalBitmap != null && compare.editedBitmap != null);

        BeforeAfterSliderView slider = compare.sliderView;
        // Drags the divider to 60% of the slider's width.
        PhoneMedia.drag(slider, 0.6f);
        Bitmap shown = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(shown));
        // The divider stays under the finger, at 60% of the view across the letterboxed photo
        int x = (int) (slider.getWidth() * 0.6f);
        int y = slider.getHeight() * 3 / 4;
        // Five pixels either side of the divider: the original must be on the left and the result
        // on the right.
        assertEquals(ORANGE, shown.getPixel(x - 5, y));
        assertEquals(BLUE, shown.getPixel(x + 5, y));

        compare.findViewById(R.id.btnDone).performClick();
        assertTrue(compare.isFinishing());
    }

    /**
     * Without an original the finish screen hides the button; an original that can't be read, or
     * a result that can't, closes the comparison with its own message.
     */
    @Test
    public void missingImagesCloseTheComparison() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        assertEquals(View.GONE, finish.findViewById(R.id.beforeAfterBtn).getVisibility());

        // Adding a suffix to a real path gives a path with no file behind it.
        String gone = merged + ".gone";
        assertClosesWith(gone, merged, R.string.before_after_no_original);
        assertClosesWith(merged, gone, R.string.tLoadFail);
    }

    private void assertClosesWith(String original, String edited, int message) throws InterruptedException {
        // The comparison reads its two paths from these extras, which are set directly here
        // instead of through the finish screen.
        Intent intent = new Intent(app, BeforeAfterActivity.class)
                .putExtra("EXTRA_ORIGINAL_IMAGE", original).putExtra("EXTRA_MERGED_IMAGE", edited);
        BeforeAfterActivity compare = Robolectric.buildActivity(BeforeAfterActivity.class, intent).setup().get();
        // The screen finishes only after it fails to load, so the test waits before reading the
        // toast.
        waitFor(compare::isFinishing);
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
