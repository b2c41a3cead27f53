package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.Callable;

/**
 * The magic erase's region finder, run off the main thread: a flood fill from the tapped pixel over
 * its 4-connected neighbours whose colour is within the tolerance (0..100 percent of the largest
 * channel difference, alpha included). The result is a mask of the bitmap's size, opaque red where
 * the region is and transparent elsewhere.
 */
public final class FloodFillTask implements Callable<Bitmap> {
    public static final int MASK_COLOR = Color.RED;

    public final Bitmap bitmap;
    public final int startX;
    public final int startY;
    public final int tolerance;

    public FloodFillTask(Bitmap bitmap, int startX, int startY, int tolerance) {
        this.bitmap = bitmap;
        this.startX = startX;
        this.startY = startY;
        this.tolerance = tolerance;
    }

    @Override
    public final Bitmap call() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int limit = Math.max(0, Math.min(100, tolerance)) * 255 / 100;
        int start = startY * width + startX;
        int target = pixels[start];

        // mask doubles as the visited set: a pixel is queued once, when it is marked.
        int[] mask = new int[pixels.length];
        int[] queue = new int[pixels.length];
        int head = 0;
        int tail = 0;
        mask[start] = MASK_COLOR;
        queue[tail++] = start;
        while (head < tail) {
            int index = queue[head++];
            int x = index % width;
            int y = index / width;
            if (x > 0) {
                tail = visit(index - 1, pixels, target, limit, mask, queue, tail);
            }
            if (x < width - 1) {
                tail = visit(index + 1, pixels, target, limit, mask, queue, tail);
            }
            if (y > 0) {
                tail = visit(index - width, pixels, target, limit, mask, queue, tail);
            }
            if (y < height - 1) {
                tail = visit(index + width, pixels, target, limit, mask, queue, tail);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(mask, 0, width, 0, 0, width, height);
        return result;
    }

    private static int visit(int index, int[] pixels, int target, int limit, int[] mask, int[] queue, int tail) {
        if (mask[index] == 0 && isSimilar(pixels[index], target, limit)) {
            mask[index] = MASK_COLOR;
            queue[tail++] = index;
        }
        return tail;
    }

    /** True when no channel of the two colours differs by more than limit (0..255). */
    public static boolean isSimilar(int color, int target, int limit) {
        return Math.abs(Color.alpha(color) - Color.alpha(target)) <= limit
                && Math.abs(Color.red(color) - Color.red(target)) <= limit
                && Math.abs(Color.green(color) - Color.green(target)) <= limit
                && Math.abs(Color.blue(color) - Color.blue(target)) <= limit;
    }
}
