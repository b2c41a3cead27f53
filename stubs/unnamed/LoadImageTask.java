// Stand-in for GPUImage's task that loads an image file for a GPUImage: the file is decoded on a
// worker thread (halved until it fits 2048 pixels), then handed to the renderer on the main thread
// in place of the current image.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class LoadImageTask {
    public final GpuImage gpuImage;
    public final File file;

    /** The first argument is the GpuImage that made the task (an inner class's outer instance). */
    public LoadImageTask(GpuImage owner, GpuImage gpuImage, File file) {
        this.gpuImage = gpuImage;
        this.file = file;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap != null) {
                main.post(() -> setImage(bitmap));
            }
        }, "LoadImageTask").start();
    }

    private void setImage(Bitmap bitmap) {
        GpuRenderer renderer = gpuImage.renderer;
        renderer.queue(new GpuAction(9, renderer));
        gpuImage.lastBitmap = bitmap;
        renderer.queue(new DispatchRunnable(11, renderer, bitmap));
        gpuImage.requestRender();
    }
}
