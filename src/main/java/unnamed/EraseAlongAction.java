package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvetra.picture.paste.R;

/**
 * An undoable erase of an image layer's pixels: along a brush stroke (a path in view coordinates,
 * erased with the layer's eraser paint) or under a mask (the magic erase's highlighted region). The
 * pixels of the touched area are kept from before and after the erase, so undo and redo put them
 * back.
 */
public final class EraseAlongAction implements HistoryAction {
    public final ImageLayer layer;
    public final Path path;
    public final Bitmap mask;
    public final String label;
    public final Rect region = new Rect();
    public Bitmap before;
    public Bitmap after;
    public boolean applied;

    /** A brush stroke; the path is copied, so the caller may reuse it. */
    public EraseAlongAction(ImageLayer layer, Path path) {
        this.layer = layer;
        this.path = new Path(path);
        this.mask = null;
        this.label = layer.containerView.getContext().getString(R.string.tool_erase);
    }

    /** Erases where the mask, a bitmap of the layer's size, is opaque. */
    public EraseAlongAction(ImageLayer layer, Bitmap mask, String label) {
        this.layer = layer;
        this.path = null;
        this.mask = mask;
        this.label = label;
    }

    @Override
    public final void redo() {
        if (applied) {
            restore(after);
            return;
        }
        applied = true;
        Bitmap bitmap = layer.bitmap;
        if (bitmap == null) {
            return;
        }
        // The erase draws into the bitmap, so a decoded, immutable one is swapped for a copy.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            layer.setBitmap(bitmap);
        }
        if (!findRegion(bitmap)) {
            return;
        }
        before = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        if (path != null) {
            layer.eraseAlong(path);
        } else {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            new Canvas(bitmap).drawBitmap(mask, 0f, 0f, paint);
            layer.invalidateView();
        }
        after = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
    }

    @Override
    public final void undo() {
        restore(before);
    }

    @Override
    public final String getName() {
        return label;
    }

    /**
     * The part of the bitmap the erase can touch: the whole bitmap for a mask, else the stroke's
     * bounds in bitmap space widened by half the brush. False when that misses the bitmap.
     */
    private boolean findRegion(Bitmap bitmap) {
        region.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (path == null) {
            return true;
        }
        // The layer's matrix is brought up to date here; eraseAlong maps the stroke through it too.
        layer.computeMatrix(layer.matrix);
        Matrix inverse = new Matrix();
        if (!layer.matrix.invert(inverse)) {
            return false;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        inverse.mapRect(bounds);
        float pad = layer.eraserPaint.getStrokeWidth() / 2f + 2f;
        bounds.inset(-pad, -pad);
        Rect touched = new Rect();
        bounds.roundOut(touched);
        return region.intersect(touched);
    }

    /** Writes saved pixels back over the region, replacing what is there, alpha included. */
    private void restore(Bitmap pixels) {
        if (pixels == null || layer.bitmap == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(layer.bitmap).drawBitmap(pixels, region.left, region.top, paint);
        layer.invalidateView();
    }
}
