/*
 * Drives the crop-first path through the home screen, the crop screen and back. The edit button
 * starts a picker, and the test answers it with a 200x100 PNG. It then presses the dialog's
 * positive button, and home starts the crop screen. The crop request intent is kept so the crop
 * screen's result can be fed back to home under it. One test drags the crop frame's bottom-right
 * corner to its centre, then checks the 100x50 file and that home opens the editor with that Uri.
 * The other test cancels and checks that home starts nothing.
 */
package com.renvetra.picture.paste.ui.activities.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.activities.PhoneMedia;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Crop first: the home screen's prompt, the crop screen, and the cropped picture in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsetCropActivityTest {

    /** Picks a 200x100 picture on the home screen and answers "Crop": the crop screen opens on it. */
    private static InsetCropActivity openCropScreen(MainActivity home, Intent[] cropRequest) throws Exception {
        File picture = new File(PhoneMedia.image("picked.png", 200, 100, Color.BLUE));
        home.findViewById(R.id.btnEdit).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // receiveResult hands the picked file's Uri to the home screen as if the picker had
        // returned it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The crop request is written into the caller's one-element array, because the method
        // returns the crop activity and each test still needs the request to replay the crop
        // result to home.
        cropRequest[0] = shadowOf(home).getNextStartedActivity();
        assertEquals(InsetCropActivity.class.getName(), cropRequest[0].getComponent().getClassName());
        return Robolectric.buildActivity(InsetCropActivity.class, cropRequest[0]).setup().get();
    }

    /**
     * Down, move and up all carry the same timestamp, and each event is recycled after dispatch.
     */
    private static void touch(android.view.View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void croppedPartReachesTheEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] request = new Intent[1];
        InsetCropActivity crop = openCropScreen(home, request);

        // Drag the bottom-right corner to the middle: the left half of the top half stays.
        RectF rect = new RectF(crop.cropImageView.cropRect);
        touch(crop.cropImageView, MotionEvent.ACTION_DOWN, rect.right, rect.bottom);
        touch(crop.cropImageView, MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY());
        touch(crop.cropImageView, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        // The button row is the crop view's parent's second child. In that row, child 1 confirms
        // the crop and child 0 (used below) cancels it, so these tests depend on that child order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) crop.cropImageView.getParent()).getChildAt(1);
        buttons.getChildAt(1).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri cropped = shadowOf(crop).getResultIntent().getData();
        // With inJustDecodeBounds only the header is read, so outWidth and outHeight give the
        // saved size without decoding pixels. Halving 200x100 both ways gives 100x50.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(100, size.outWidth);
        assertEquals(50, size.outHeight);

        // The crop screen's own result intent is replayed under the original request, so home
        // handles it as it would a real crop result.
        shadowOf(home).receiveResult(request[0], Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ManipActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(cropped, editor.getParcelableExtra("imageV"));
    }

    @Test
    public void cancelledCropOpensNothing() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] request = new Intent[1];
        InsetCropActivity crop = openCropScreen(home, request);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) crop.cropImageView.getParent()).getChildAt(1);
        buttons.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // A cancelled result under the crop request must not make home start the editor or
        // anything else.
        shadowOf(home).receiveResult(request[0], Activity.RESULT_CANCELED, shadowOf(crop).getResultIntent());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
