/*
 * Builds a ripple view from an attribute set in a 100x100 box: red, a 100 ms duration and 20 ms
 * per frame. It steps the main looper's clock to check that the ripple starts only after 3 s. It
 * then draws frames to check how far the circle has grown, that each frame schedules the next, and
 * that the ripple stops after 100 / 20 = 5 frames.
 */
package com.renvetra.picture.paste.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleViewTest {

    /**
     * Laid out from its attributes, the view ripples 3 s later: a circle of its colour
     * grows from the centre, one frame per framerate ms, and stops after the duration.
     */
    @Test
    public void ripplesFromTheCentreThreeSecondsAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_color, "#FFFF0000")
                .addAttribute(R.attr.rv_rippleDuration, "100")
                .addAttribute(R.attr.rv_framerate, "20")
                .build();
        RippleView ripple = new RippleView(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        root.addView(ripple, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root, new ViewGroup.LayoutParams(200, 200));
        // At 2900 ms running is still false. Another 101 ms passes the 3000 ms mark, and it
        // becomes true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ripple.running);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(101));
        assertTrue(ripple.running);

        Bitmap frame = null;
        // Four draws; per the comment below, the last of them is frame 3. Its radius is 3 × 20 /
        // 100 × 50 = 30 px, so the pixel 28 px right of the centre is painted and the one 32 px
        // right is not.
        for (int i = 0; i < 4; i++) {
            frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            ripple.draw(new Canvas(frame));
        }
        // Frame 3 of 5: radius 3 × 20 / 100 of the 50 px half side.
        assertEquals(Color.RED & 0xFFFFFF, frame.getPixel(50, 50) & 0xFFFFFF);
        assertTrue(Color.alpha(frame.getPixel(50 + 28, 50)) > 0);
        assertEquals(0, Color.alpha(frame.getPixel(50 + 32, 50)));

        // Each frame asks for the next one after framerate ms.
        shadowOf(ripple).clearWasInvalidated();
        // Advancing exactly one framerate period must be enough for the view to have invalidated
        // itself for the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(shadowOf(ripple).wasInvalidated());
        // One more draw still finds the ripple running; the draw after that reaches the end of the
        // 5 frames and turns running off.
        ripple.draw(new Canvas(frame));
        assertTrue(ripple.running);
        ripple.draw(new Canvas(frame));
        assertFalse(ripple.running);
    }
}
