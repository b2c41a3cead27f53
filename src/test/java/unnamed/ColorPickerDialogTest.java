/*
 * Shows ColorPickerDialog on a bare Activity, drives its wheel by a touch and its brightness
 * slider by progress, and checks the colour that clicking OK passes to the listener, including the
 * untouched case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvetra.picture.paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application in Config replaces the manifest's application class, so the dialog runs
 * without the app's start-up code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerDialogTest {

    /** A touch on the wheel picks hue and saturation, the slider the brightness, OK hands it on. */
    @Test
    public void pickedColourReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerDialog picker = new ColorPickerDialog(activity, Color.BLUE);
        // A one-element array lets the lambda store the colour, since a local captured by a lambda
        // must be effectively final.
        int[] picked = {0};
        picker.listener = color -> picked[0] = color;
        picker.show();

        View wheel = picker.findViewById(R.id.color_wheel);
        // Measuring and laying out the wheel by hand fixes its size at 200 x 200, so touch points
        // map onto a known centre at (100, 100).
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 200);
        long t = SystemClock.uptimeMillis();
        // The right edge of the wheel is hue 0 at full saturation: red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 199, 100, 0));
        // A single ACTION_DOWN with no move or up must already set selectedColor, and the match is
        // exact, so x 199 has to give pure red.
        assertEquals(Color.RED, picker.selectedColor);

        picker.brightness.setProgress(50);
        picker.findViewById(R.id.color_ok).performClick();

        // Building the expected colour with HSVToColor keeps it in step with the platform's
        // rounding of value 0.5 for slider progress 50.
        assertEquals(Color.HSVToColor(new float[]{0f, 1f, 0.5f}), picked[0]);
        assertFalse(picker.isShowing());
    }

    /** Opening the picker and confirming hands back the colour it was opened with. */
    @Test
    public void untouchedPickerKeepsTheColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An arbitrary mixed colour: the exact assertion means the dialog's conversion to hue,
        // saturation and brightness and back must not shift any channel.
        int start = Color.rgb(85, 40, 17);
        ColorPickerDialog picker = new ColorPickerDialog(activity, start);
        int[] picked = {0};
        picker.listener = color -> picked[0] = color;
        picker.show();

        picker.findViewById(R.id.color_ok).performClick();

        assertEquals(start, picked[0]);
    }
}
