/*
 * Hosts a GLES 2.0 surface view inside a FrameLayout and drives it through a GpuImage whose
 * renderer draws the current bitmap through the current filter. The setters for filter, image,
 * rotation, scale mode and ratio change state on GpuImage and its renderer, queue work on the
 * renderer where needed, and then ask for a redraw. Drawing happens only on demand, so each setter
 * must request a render itself. When ratio is non-zero, onMeasure also shrinks the view to that
 * width-to-height ratio.
 */
package com.priviren.com.effects.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

import unnamed.Rotation;
import unnamed.DispatchRunnable;
import unnamed.GpuAction;
import unnamed.GpuImage;
import unnamed.GpuRenderer;
import unnamed.GpuSurfaceView;
import unnamed.LoadImageTask;
import unnamed.RenderTarget;
import unnamed.ScaleMode;

public class GLImageView extends FrameLayout {

    public GpuSurfaceView glView;
    public GpuImage gpuImage;
    /**
     * Width divided by height for the view, applied in onMeasure; 0 keeps the parent's measure
     * specs unchanged.
     */
    public float ratio = 0F;
    public RenderTarget filter;
    public GLImageView(Context context) {
        super(context);
        setUpView(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context, attrs);
    }

    public final void setUpView(Context context, AttributeSet attrs) {

        glView = new GpuSurfaceView(context, attrs);
        addView(glView);
        gpuImage = new GpuImage(getContext());
        gpuImage.glSurfaceView = glView;
        // GLES 2.0 surface with RGBA8888 and a 16-bit depth buffer, rendered on demand
        gpuImage.glSurfaceView.setEGLContextClientVersion(2);
        gpuImage.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // The later setFormat wins, so the surface ends up TRANSLUCENT rather than RGBA_8888.
        gpuImage.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        gpuImage.glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // setRenderer has to come after the EGL version and config calls above, because
        // GLSurfaceView throws IllegalStateException if they are made after a renderer is set.
        gpuImage.glSurfaceView.setRenderer(gpuImage.renderer);
        gpuImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gpuImage.glSurfaceView.requestRender();

    }

    public RenderTarget getFilter() {
        return filter;
    }

    public GpuImage getGpuImage() {
        return gpuImage;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Fits the largest box of the given ratio inside the offered size. For example, ratio 1.5
        // with 1000x900: 1000/1.5 = 666.7 < 900, so the size becomes 1000x667; with 1000x600,
        // 666.7 is not below 600, so the width becomes round(600*1.5) = 900 and the size is
        // 900x600.
        if (ratio != 0) {
            int previewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int previewHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (previewWidth / ratio < previewHeight) {
                previewHeight = Math.round(previewWidth / ratio);
            } else {
                previewWidth = Math.round(previewHeight * ratio);
            }

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setFilter(RenderTarget filter) {
        this.filter = filter;
        // The filter is stored on this view and on gpuImage, and it is also queued to the renderer
        // together with the renderer itself. The redraw is then requested both through gpuImage
        // and directly on the surface view.
        gpuImage.target = filter;
        final GpuRenderer renderer = gpuImage.renderer;
        renderer.queue(new DispatchRunnable(10, renderer, filter));
        gpuImage.requestRender();
        glView.requestRender();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.lastBitmap = bitmap;
        final GpuRenderer renderer = gpuImage.renderer;
        // A null bitmap still clears lastBitmap and requests a render, but nothing is queued on
        // the renderer.
        if (bitmap != null) {
            renderer.queue(new DispatchRunnable(11, renderer, bitmap));
        }
        gpuImage.requestRender();
    }

    public void setImage(File file) {
        // Only starts LoadImageTask with gpuImage and the file; this method sets no bitmap itself.
        new LoadImageTask(gpuImage, gpuImage, file).execute();
    }

    public void setRotation(Rotation rotation) {
        final GpuRenderer renderer = gpuImage.renderer;
        // The rotation is written straight into the renderer field, and adjustImageScaling runs on
        // the caller's thread rather than being queued.
        renderer.rotation = rotation;
        renderer.adjustImageScaling();
        glView.requestRender();
    }

    public void setScaleType(ScaleMode scaleType) {
        // The mode is kept as the enum ordinal on both gpuImage and the renderer, so the order of
        // the ScaleMode constants matters. lastBitmap is cleared after the renderer task is
        // queued.
        gpuImage.mode = scaleType.ordinal();
        final GpuRenderer renderer = gpuImage.renderer;
        renderer.mode = scaleType.ordinal();
        renderer.queue(new GpuAction(9, renderer));
        gpuImage.lastBitmap = null;
        gpuImage.requestRender();
    }

    public void setRatio(float ratio) {

        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio; the same renderer task as in
        // setScaleType is then queued, and lastBitmap is cleared.
        glView.requestLayout();
        final GpuRenderer renderer = gpuImage.renderer;
        renderer.queue(new GpuAction(9, renderer));
        gpuImage.lastBitmap = null;
        gpuImage.requestRender();
    }
}
