/*
 * Lays out the slider at 200x100 with a red original and a blue edited square. It then drags the
 * divider and checks both the stored split fraction and the drawn pixels on each side of it.
 */
package com.renvetra.picture.paste.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.renvetra.picture.paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeforeAfterSliderViewTest {

    /**
     * Dragging the divider shows the original left of it and the edited image right of it; on a
     * letterboxed image the divider stays under the finger.
     */
    @Test
    public void dragMovesTheDividerBetweenTheImages() {
        // The layout is inflated with no parent only to reach the slider. Since it is never
        // attached to a window, it is measured and laid out by hand at 200x100.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_before_after, null);
        BeforeAfterSliderView slider = root.findViewById(R.id.before_after_slider);
        slider.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 200, 100);
        // The 40x40 squares fit the 100 px height, so they are drawn 100x100 from x = 50 to x =
        // 150, leaving 50 px empty bands left and right.
        slider.setOriginalBitmap(solid(Color.RED));
        slider.setEditedBitmap(solid(Color.BLUE));

        long t = SystemClock.uptimeMillis();
        // Down at x = 100, the image's middle, then moved to x = 125: (125 − 50) / 100 = 0.75 of
        // the way across the image.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 125, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 125, 50, 0));
        // The square image is drawn 100 wide from x = 50, so x = 125 is three quarters across it
        assertEquals(0.75f, slider.splitPosition, 0.001f);

        Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(shown));
        // With the divider at x = 125, x = 60 and x = 120 lie left of it and show the red
        // original, while x = 130 lies right of it and shows the blue edit.
        assertEquals(Color.RED, shown.getPixel(60, 50));
        assertEquals(Color.RED, shown.getPixel(120, 80));
        assertEquals(Color.BLUE, shown.getPixel(130, 80));
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
