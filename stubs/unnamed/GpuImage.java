// Stand-in for GPUImage's GPUImage: the filter (target), the current image (lastBitmap), the
// renderer that draws them and the surface view that shows them.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class GpuImage {
    public RenderTarget target;
    public final GpuRenderer renderer;
    public GpuSurfaceView glSurfaceView;
    public Bitmap lastBitmap;
    /** The ScaleMode ordinal. */
    public int mode = ScaleMode.CENTER_CROP.ordinal();

    public GpuImage(Context context) {
        target = new ImageFilter();
        renderer = new GpuRenderer(target);
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }
}
