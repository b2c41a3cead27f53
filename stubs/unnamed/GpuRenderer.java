// Stand-in for GPUImage's renderer (a GLSurfaceView.Renderer), drawing on the CPU. It keeps the
// image it is handed (texture, set by DispatchRunnable kind 11); each frame runs the work queued
// for it, then draws the image through its filter (BaseFilter.draw). What it drew is its output,
// which GpuSurfaceView shows, and the frame of the thread it drew on, which the GL host's
// glReadPixels hands back (the host EGL/GL stand-ins under src/test, com.google.android.gles_jni).
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuRenderer implements GLSurfaceView.Renderer {
    private static final ThreadLocal<Bitmap> FRAME = new ThreadLocal<>();

    public GlFilter filter;
    public int textureId = -1;
    /** The uploaded image (a copy, possibly one column wider than imageWidth). */
    public Bitmap texture;
    public int imageWidth;
    public int imageHeight;
    public int outputWidth;
    public int outputHeight;
    public Rotation rotation = Rotation.NORMAL;
    /** The ScaleMode ordinal. */
    public int mode = ScaleMode.CENTER_CROP.ordinal();
    /** Where the image lands on the surface, before the rotation (adjustImageScaling). */
    public final RectF imageRect = new RectF();
    public volatile Bitmap output;
    private final List<Runnable> queue = new ArrayList<>();
    /** How much queued work a surface's render requests have let through; -1: no surface, all. */
    private int released = -1;

    public GpuRenderer(RenderTarget filter) {
        this.filter = filter;
    }

    /** The last frame drawn on the calling thread, or null. */
    public static Bitmap drawnFrame() {
        return FRAME.get();
    }

    public void queue(Runnable task) {
        synchronized (queue) {
            queue.add(task);
        }
    }

    /** From now on only the work queued before a render request runs in the next frame. */
    void attachSurface() {
        synchronized (queue) {
            released = 0;
        }
    }

    /** A render request: the next frame runs the work queued so far. */
    void releaseQueued() {
        synchronized (queue) {
            if (released >= 0) {
                released = queue.size();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ((BaseFilter) filter).ifNeedInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        List<Runnable> due;
        synchronized (queue) {
            int count = released < 0 ? queue.size() : Math.min(released, queue.size());
            due = new ArrayList<>(queue.subList(0, count));
            queue.subList(0, count).clear();
            if (released >= 0) {
                released -= count;
            }
        }
        for (Runnable task : due) {
            task.run();
        }
        Bitmap drawn = null;
        Bitmap image = texture;
        if (image != null && filter != null) {
            if (image.getWidth() != imageWidth || image.getHeight() != imageHeight) {
                image = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight);
            }
            drawn = ((BaseFilter) filter).draw(image);
        }
        output = drawn;
        FRAME.set(drawn);
    }

    /** Fits the image to the surface by the scale mode, with width and height swapped when turned. */
    public void adjustImageScaling() {
        float width = outputWidth;
        float height = outputHeight;
        boolean turned = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float fitWidth = turned ? imageHeight : imageWidth;
        float fitHeight = turned ? imageWidth : imageHeight;
        if (width <= 0 || height <= 0 || fitWidth <= 0 || fitHeight <= 0) {
            imageRect.set(0, 0, width, height);
            return;
        }
        float scaleX = width / fitWidth;
        float scaleY = height / fitHeight;
        boolean inside = mode == ScaleMode.CENTER_INSIDE.ordinal();
        float scale = inside ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        float drawnWidth = imageWidth * scale;
        float drawnHeight = imageHeight * scale;
        imageRect.set((width - drawnWidth) / 2, (height - drawnHeight) / 2,
                (width + drawnWidth) / 2, (height + drawnHeight) / 2);
    }
}
