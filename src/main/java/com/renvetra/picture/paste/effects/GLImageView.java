/*
 * Hosts a GLSurfaceView inside a FrameLayout and connects it to a GPUImage whose renderer draws a
 * bitmap through an ImageFilter. The setters write the bitmap, filter, rotation, scale type or
 * aspect ratio into the shared GPUImage and its renderer, then request a redraw, because frames
 * are only drawn on request. Filter changes are not applied directly: they are queued on the
 * renderer through runOnDraw as a SetFilterTask. When ratio is non-zero, onMeasure fits the
 * largest box of that width/height ratio into the space offered.
 */
package com.renvetra.picture.paste.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import filters.ImageFilter;
import filters.SetFilterTask;

import java.io.File;

public class GLImageView extends FrameLayout {

    /**
     * Child surface added in the constructor; the same object is also assigned to
     * gpuImage.glSurfaceView, so both names refer to one surface.
     */
    public GLSurfaceView surfaceView;
    public GPUImage gpuImage;
    public ImageFilter filter;
    /**
     * Width divided by height; 0 leaves measuring to FrameLayout unchanged.
     */
    public float ratio = 0.0f;

    public class RenderSurfaceView extends GLSurfaceView {

        public RenderSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceView = new RenderSurfaceView(context, attrs);
        this.addView(surfaceView);

        gpuImage = new GPUImage(getContext());
        gpuImage.glSurfaceView = surfaceView;
        // GLSurfaceView needs the client version and config chooser set before setRenderer, so
        // keep these calls ahead of it.
        gpuImage.glSurfaceView.setEGLContextClientVersion(2);
        gpuImage.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        gpuImage.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // This second setFormat replaces the RGBA_8888 one, leaving the holder TRANSLUCENT.
        gpuImage.glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        gpuImage.glSurfaceView.setRenderer(gpuImage.renderer);
        // With WHEN_DIRTY, frames are drawn only on requestRender, which is why each setter below
        // asks for one.
        gpuImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gpuImage.glSurfaceView.requestRender();
    }

    public ImageFilter getFilter() {
        return filter;
    }

    public GPUImage getGpuImage() {
        return gpuImage;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio != 0.0f) {
            // Shrink one side so the view keeps the requested width/height ratio
            int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
            int imageHeight = MeasureSpec.getSize(heightMeasureSpec);
            int finalWidth = imageWidth;
            int finalHeight = imageHeight;
            // Example with ratio 1.5: offered 1080x1920 gives 720 < 1920, so the height becomes
            // 720; offered 1080x600 gives 720 >= 600, so the width becomes round(600 * 1.5) = 900.
            float viewRatioWidth = (float) imageWidth / this.ratio;
            float viewRatioHeight = (float) imageHeight;

            if (viewRatioWidth < viewRatioHeight) {
                finalHeight = Math.round((float) imageWidth / this.ratio);
            } else {
                finalWidth = Math.round((float) imageHeight * this.ratio);
            }
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            );

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        gpuImage.filter = filter;
        ImageRenderer renderer = gpuImage.renderer;
        // The filter swap is queued on the renderer as a task instead of being applied from the
        // calling thread.
        renderer.runOnDraw(new SetFilterTask(renderer, filter));
        gpuImage.requestRender();
        surfaceView.requestRender();
    }

    public void setImage(final Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        gpuImage.renderer.setImageBitmap(bitmap, false);
        gpuImage.requestRender();
    }

    public void setImage(final File file) {
        gpuImage.new LoadImageTask(gpuImage, file).execute(new Void[0]);
    }

    public void setRotation(final Rotation rotation) {
        ImageRenderer renderer = gpuImage.renderer;
        renderer.rotation = rotation;
        // Scaling is recomputed with the new rotation before the redraw is requested.
        renderer.adjustImageScaling();
        surfaceView.requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        gpuImage.scaleType = scaleType;
        ImageRenderer renderer = gpuImage.renderer;
        renderer.scaleType = scaleType;
        // Changing the scale type discards the renderer's image and also clears gpuImage.bitmap.
        renderer.deleteImage();
        gpuImage.bitmap = null;
        gpuImage.requestRender();
    }

    public void setratio(float ratio) {
        this.ratio = ratio;
        // requestLayout travels up to this view, so onMeasure runs again with the new ratio; the
        // loaded image is then discarded, as setScaleType does.
        surfaceView.requestLayout();
        gpuImage.renderer.deleteImage();
        gpuImage.bitmap = null;
        gpuImage.requestRender();
    }

}
