package com.priviren.feature_collage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.LayoutNodes;

/**
 * Draws a preview of a recursive split layout: every leaf is a filled cell and
 * neighbouring cells are separated by a thin gap showing the black background.
 */
public final class CollageThumbnailView extends View {
    public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Subtracting half the divider width from both sides keeps all cells separated by
    // exactly one visible divider instead of traversing a gap twice.
    public float dividerWidth = 0f;

    /** Width/height ratio used to derive the measured height. */
    public float aspectRatio = 1f;

    /** The tree being previewed; null renders a grey placeholder. */
    @Nullable public LayoutNodes layoutRoot;

    public CollageThumbnailView(Context context) {
        super(context);

        // Leaves are filled in this grey, and the black background shows through the gaps between
        // them.
        cellPaint.setColor(0xFF484848);
        cellPaint.setStyle(Paint.Style.FILL);
        Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint.setColor(0xFF000000);
        placeholderPaint.setStyle(Paint.Style.FILL);
    }

    public CollageThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cellPaint.setColor(0xFF484848);
        cellPaint.setStyle(Paint.Style.FILL);
        Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint.setColor(0xFF000000);
        placeholderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A thumbnail without a measured width falls back to 80dp; the height follows the ratio.
        if (width == 0) width = (int) (80 * getResources().getDisplayMetrics().density);

        // A width of 200 at ratio 0.75 rounds 266.67 to 267.
        setMeasuredDimension(width, Math.round(width / aspectRatio));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        float density = getResources().getDisplayMetrics().density;
        // 1.5 dp, which is 3 px at density 2. It stays 0 until the view is attached.
        dividerWidth = 1.5f * density;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // With no tree, the whole view is grey and no cells are drawn.
        if (layoutRoot == null) {
            canvas.drawColor(0xFF484848);

            return;
        }

        canvas.drawColor(0xFF000000);
        drawNode(canvas, layoutRoot, 0f, 0f, getWidth(), getHeight(), true);
    }

    /**
     * Recursively draws a node: a leaf as a filled rectangle, a split as its two
     * children placed on either side of the split line.
     */
    public final void drawNode(
            Canvas canvas,
            LayoutNodes node,
            float left, float top, float right, float bottom,
            boolean isRoot) {

        // Root edges are not divider centerlines, so they must not be inset.
        float inset = isRoot ? 0f : dividerWidth / 2f;
        // Each non-root node shrinks by half a divider on every side before it is drawn or split.
        left += inset; top += inset; right -= inset; bottom -= inset;
        if (node.isLeaf) {
            canvas.drawRect(left, top, right, bottom, this.cellPaint);
            return;
        }

        // Orientation 2 splits left and right; any other value splits top and bottom. ratio is the
        // first child's share of the already inset span.
        if (node.orientation == 2) {
            // Over a span of 0..300 with ratio 0.5 and dividerWidth 3, the split falls at 150.
            // After both children's own insets, the first cell ends at 148.5 and the second
            // starts at 151.5.
            float split = left + ((right - left) * node.ratio);
            drawNode(canvas, node.first, left, top, split, bottom, false);
            drawNode(canvas, node.second, split, top, right, bottom, false);
        } else {
            float split = top + ((bottom - top) * node.ratio);
            drawNode(canvas, node.first, left, top, right, split, false);
            drawNode(canvas, node.second, left, split, right, bottom, false);
        }
    }

}
