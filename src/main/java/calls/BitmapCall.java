package calls;

import android.content.Context;
import android.graphics.Bitmap;

import options.ImageOptions;

import unnamed.BackgroundTask;
import unnamed.TaskCallback;

/**
 * Background work on a bitmap, by kind: 0 makes the home screen's blurred background, a copy
 * reduced to an eighth of its size and box-blurred with the options' radius, which the background
 * view then stretches.
 */
public final class BitmapCall implements BackgroundTask {
    public static final int REDUCTION = 8;
    public final ImageOptions options;
    public final Context context;
    public final Bitmap bitmap;
    public final int kind;

    public BitmapCall(ImageOptions options, Context context, Bitmap bitmap, int kind) {
        this.options = options;
        this.context = context;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void execute(TaskCallback callback) {
        int width = Math.max(1, bitmap.getWidth() / REDUCTION);
        int height = Math.max(1, bitmap.getHeight() / REDUCTION);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        boxBlur(pixels, blurred, width, height, 1, width, options.radius);
        boxBlur(blurred, pixels, height, width, width, 1, options.radius);
        callback.onSuccess(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Averages each pixel with its neighbours within the radius along one direction: lines of
     * length pixels, step apart inside a line and lineStep apart from each other. Edges repeat.
     */
    public static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int color = in[base + Math.max(0, Math.min(length - 1, i + k)) * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
