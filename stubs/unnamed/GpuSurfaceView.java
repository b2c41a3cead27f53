// Stand-in for GLSurfaceView as GPUImage uses it: a plain View. Its renderer draws on a render
// thread of the view's own, when asked (render mode 0) or over and over (1); the view then shows
// the renderer's output where the renderer placed it. The EGL settings need nothing here.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GpuSurfaceView extends View implements Runnable {
    public GpuRenderer renderer;
    public int renderMode = 1;
    private Thread renderThread;
    private boolean renderRequested;

    public GpuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    /** The view is its own surface holder. */
    public GpuSurfaceView getHolder() {
        return this;
    }

    /** A plain view is translucent already, so no pixel format needs setting. */
    public void setFormat(int format) {
    }

    public void setRenderer(GpuRenderer renderer) {
        this.renderer = renderer;
        renderer.attachSurface();
        synchronized (this) {
            startRenderThread();
        }
    }

    public synchronized void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        notifyAll();
    }

    public void requestRender() {
        if (renderer == null) {
            return;
        }
        renderer.releaseQueued();
        synchronized (this) {
            renderRequested = true;
            if (renderThread == null) {
                startRenderThread();
            }
            notifyAll();
        }
    }

    private void startRenderThread() {
        renderThread = new Thread(this, "GLThread");
        renderThread.setDaemon(true);
        renderThread.start();
    }

    /** The render thread: the surface is made, then a frame is drawn for each request. */
    @Override
    public void run() {
        Thread self = Thread.currentThread();
        renderer.onSurfaceCreated(null, null);
        int width = -1;
        int height = -1;
        while (true) {
            synchronized (this) {
                try {
                    while (renderThread == self && !renderRequested && renderMode == 0) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                if (renderThread != self) {
                    return;
                }
                renderRequested = false;
            }
            if (getWidth() != width || getHeight() != height) {
                width = getWidth();
                height = getHeight();
                renderer.onSurfaceChanged(null, width, height);
            }
            renderer.onDrawFrame(null);
            postInvalidate();
        }
    }

    /** A new surface size is drawn at once, as GLSurfaceView does. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        requestRender();
    }

    /** As GLSurfaceView does, the render thread ends with the window; a request starts another. */
    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            renderThread = null;
            notifyAll();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = renderer == null ? null : renderer.output;
        if (frame == null) {
            return;
        }
        canvas.save();
        canvas.rotate(renderer.rotation.ordinal() * 90f, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(frame, null, renderer.imageRect, null);
        canvas.restore();
    }
}
