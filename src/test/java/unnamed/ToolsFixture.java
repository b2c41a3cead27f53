package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The editor opened as the home screen opens it, on a 300 x 200 photo: red, with a blue block at
 * its top left (x 0..59, y 0..39). Touches go to the canvas at points of the photo.
 */
public final class ToolsFixture {
    public final ManipActivity activity;

    private ToolsFixture(ManipActivity activity) {
        this.activity = activity;
    }

    /** Starts the editor on the photo and opens its tools panel. */
    public static ToolsFixture openTools() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManipActivity.class);
        intent.putExtra("imageV", Uri.fromFile(file));
        ToolsFixture editor = new ToolsFixture(Robolectric.buildActivity(ManipActivity.class, intent).setup().get());
        editor.waitFor(() -> editor.activity.drawView != null && editor.activity.getActiveLayer() != null);
        editor.click(R.id.bottom_tools);
        return editor;
    }

    public ImageLayer layer() {
        return (ImageLayer) activity.getActiveLayer();
    }

    public int pixel(int x, int y) {
        return layer().bitmap.getPixel(x, y);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Leaves the tools panel for the main panel and clicks undo there. */
    public void undo() {
        click(R.id.backEffectBtn);
        click(R.id.bottom_undo);
    }

    /** Where a point of the active layer's bitmap is on the canvas now. */
    public float[] viewPoint(float x, float y) {
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        layer().computeMatrix(matrix);
        matrix.mapPoints(point);
        return point;
    }

    /** A finger on the canvas along points of the photo, in its bitmap coordinates. */
    public void stroke(float... points) {
        float[] view = points.clone();
        Matrix matrix = new Matrix();
        layer().computeMatrix(matrix);
        matrix.mapPoints(view);
        long t = SystemClock.uptimeMillis();
        int last = view.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(t, action, view[i], view[i + 1]);
        }
        touch(t, MotionEvent.ACTION_UP, view[last], view[last + 1]);
        settle();
    }

    private void touch(long t, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.drawView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** What the canvas shows, drawn into a bitmap of its size. */
    public Bitmap canvasShot() {
        View view = activity.drawView;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Runs the main looper's work, including what worker threads hand to it. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Settles until the condition holds; worker threads get up to ten seconds. */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        settle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            settle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
