/*
 * Robolectric tests, with native graphics so pixels can be read, for the screen that puts a frame
 * around a merged image. Each test opens the screen either through the finish screen's Frame
 * button or straight from an intent that carries the image under EXTRA_MERGED_IMAGE. It then moves
 * the sliders with drag and uses waitFor to let loading and drawing, which run off the main
 * thread, finish. Finally it checks frameStyle, the drawn bitmap and the result handed back. The
 * fake gallery's rows are counted to see what each save wrote.
 */
package com.renvetra.picture.paste.ui.activities;

import static com.renvetra.picture.paste.ui.activities.PhoneMedia.drag;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.openFinish;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.save;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFrameActivityTest {
    /**
     * Fill colour of the test image; it is found later in the middle of the framed image, which
     * shows the picture itself is kept under the frame.
     */
    private static final int BLUE = Color.rgb(40, 160, 220);
    private final Application app = RuntimeEnvironment.getApplication();
    private PhoneMedia gallery;
    private String merged;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with a fresh gallery and a fresh 300×500
        // image.
        gallery = PhoneMedia.install();
        merged = PhoneMedia.image("merged.png", 300, 500, BLUE);
    }

    /**
     * From the finish screen: the sliders and the colour shape the frame, Apply hands the framed
     * image back, the finish screen shows it and a later save writes it.
     */
    @Test
    public void appliedFrameComesBackToTheFinishScreen() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        // Saving once before framing leaves one row, so the count after the second save proves the
        // framed image was written as a new row.
        save(finish);
        assertEquals(1, gallery.rows.size());
        ImageFrameActivity frame = openFrame(finish);

        drag(frame.seekBarFrameSize, 0.5f);
        drag(frame.seekBarFrameOffset, 0.3f);
        drag(frame.seekBarCornerRadius, 0.2f);
        // The progress is read back rather than computed, because where a fractional drag lands
        // depends on the slider's maximum; size is then reused for the expected width and pixel
        // positions.
        int size = frame.seekBarFrameSize.getProgress();
        // A zero tolerance pins that each slider's progress is copied unchanged into frameStyle.
        assertEquals(size, frame.frameStyle.size, 0f);
        assertEquals(frame.seekBarFrameOffset.getProgress(), frame.frameStyle.offset, 0f);
        assertEquals(frame.seekBarCornerRadius.getProgress(), frame.frameStyle.cornerRadius, 0f);
        assertEquals(frame.seekBarCornerRadius.getProgress() + "dp",
                ((TextView) frame.findViewById(R.id.frame_radius_label)).getText().toString());

        frame.findViewById(R.id.btnColorPicker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the wheel has a real width and height for the touch
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = picker.findViewById(R.id.color_wheel);
        long t = SystemClock.uptimeMillis();
        // The wheel's right edge is red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        picker.findViewById(R.id.color_ok).performClick();
        assertEquals(Color.RED, frame.frameStyle.color);
        // The framed image is 300 + 2 × size wide, so x = 150 + size is its centre column, and y =
        // 1 lies in the top band away from the rounded corners; with size 20 the pixel read is
        // (170, 1).
        waitFor(() -> !frame.drawingFrame && frame.mergedBitmap.getPixel(150 + size, 1) == Color.RED);

        frame.findViewById(R.id.btnApply).performClick();
        assertTrue(frame.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frame).getResultCode());
        // Kept so the test can tell when the finish screen has replaced its bitmap with the
        // decoded result.
        Bitmap shown = finish.mergedBitmap;
        // The frame's own intent is the one the finish screen started for a result, so Robolectric
        // matches it to that request and delivers the frame's result intent to the finish screen.
        shadowOf(finish).receiveResult(frame.getIntent(), Activity.RESULT_OK, shadowOf(frame).getResultIntent());
        waitFor(() -> finish.mergedBitmap != shown);
        Bitmap framed = finish.mergedBitmap;
        // The frame adds size on each side: with size 20, the 300-pixel width becomes 340.
        assertEquals(300 + 2 * size, framed.getWidth());
        assertEquals(Color.RED, framed.getPixel(framed.getWidth() / 2, 1));
        assertEquals(BLUE, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));

        save(finish);
        assertEquals(2, gallery.rows.size());
    }

    /** The sliders' limits follow the image in dp: at density 2 a 300×500 image allows 30, 55 and 75dp. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void slidersStayInsideTheImage() throws Exception {
        Intent intent = new Intent(app, ImageFrameActivity.class).putExtra("EXTRA_MERGED_IMAGE", merged);
        ImageFrameActivity frame = Robolectric.buildActivity(ImageFrameActivity.class, intent).setup().get();
        waitFor(() -> frame.mergedBitmap != null);
        assertEquals(30, frame.seekBarFrameSize.getMax());
        // Before any drag, the frame size starts at 20 of its 30.
        assertEquals(20, frame.seekBarFrameSize.getProgress());
        assertEquals(55, frame.seekBarFrameOffset.getMax());
        assertEquals(75, frame.seekBarCornerRadius.getMax());

        drag(frame.seekBarFrameOffset, 1f);
        // Dragging to the end gives the offset its maximum.
        assertEquals(55, frame.frameStyle.offset, 0f);
        // A wider frame leaves less room for the inner rounding.
        drag(frame.seekBarFrameSize, 1f);
        // The numbers show the offset maximum plus the frame size held at 75: 55 + 20 before and
        // 45 + 30 after, and 75 is also the corner radius maximum.
        assertEquals(45, frame.seekBarFrameOffset.getMax());
        // The offset that sat at the old maximum is pulled down to the new one, and frameStyle
        // follows it.
        assertEquals(45, frame.frameStyle.offset, 0f);
    }

    /** A change made while a frame is being drawn is drawn once that frame is done. */
    @Test
    public void aChangeWhileDrawingIsDrawnAfterwards() throws Exception {
        Intent intent = new Intent(app, ImageFrameActivity.class).putExtra("EXTRA_MERGED_IMAGE", merged);
        ImageFrameActivity frame = Robolectric.buildActivity(ImageFrameActivity.class, intent).setup().get();
        waitFor(() -> frame.mergedBitmap != null);
        // The drag starts drawing the frame.
        drag(frame.seekBarFrameSize, 0.5f);
        // The drawing is done and waits for the main thread when the corners are rounded.
        long end = System.currentTimeMillis() + 10_000;
        // Spins while the main looper has nothing queued; the 10 s deadline fails the test rather
        // than letting it hang.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // This change arrives before the main looper runs the queued work, that is, while the
        // earlier drawing is still being finished.
        drag(frame.seekBarCornerRadius, 0.5f);
        // A transparent top-left pixel appears only once the rounded corners are drawn, so it
        // proves the later change was drawn too.
        waitFor(() -> !frame.drawingFrame && Color.alpha(frame.mergedBitmap.getPixel(0, 0)) == 0);
    }

    /** Back leaves the finish screen's image as it was; an unreadable image closes the frame screen. */
    @Test
    public void backKeepsTheImageAndAnUnreadableOneCloses() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        ImageFrameActivity frame = openFrame(finish);
        frame.findViewById(R.id.backBtn).performClick();
        assertTrue(frame.isFinishing());
        Bitmap shown = finish.mergedBitmap;
        // A null result intent, as after Back, must leave the finish screen holding the very same
        // bitmap object.
        shadowOf(finish).receiveResult(frame.getIntent(), shadowOf(frame).getResultCode(), null);
        assertSame(shown, finish.mergedBitmap);

        // Appending a suffix gives a path with no file behind it.
        Intent intent = new Intent(app, ImageFrameActivity.class).putExtra("EXTRA_MERGED_IMAGE", merged + ".gone");
        ImageFrameActivity broken = Robolectric.buildActivity(ImageFrameActivity.class, intent).setup().get();
        // Loading fails off the main thread, so the close is waited for rather than checked at
        // once.
        waitFor(broken::isFinishing);
        assertEquals(app.getString(R.string.tLoadFail), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the frame screen with the intent that the finish screen's Frame button starts. */
    private static ImageFrameActivity openFrame(FinishActivity finish) throws InterruptedException {
        finish.findViewById(R.id.frameBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(finish).getNextStartedActivityForResult();
        // Request code 3 is the one the finish screen uses to start the frame screen.
        assertEquals(3, started.requestCode);
        Intent intent = started.intent;
        // Building from the captured intent keeps frame.getIntent() equal to it, which
        // receiveResult later needs to find the request.
        ImageFrameActivity frame = Robolectric.buildActivity(ImageFrameActivity.class, intent).setup().get();
        // The image loads asynchronously; sliders and pixels only mean something once mergedBitmap
        // is set.
        waitFor(() -> frame.mergedBitmap != null);
        return frame;
    }
}
