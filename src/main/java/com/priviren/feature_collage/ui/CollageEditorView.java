package com.priviren.feature_collage.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import unnamed.CellAdjustment;
import unnamed.CellGestureController;
import unnamed.CellSlot;
import unnamed.CellList;
import unnamed.CollageEvent;
import unnamed.CollageLayout;
import unnamed.CollageSession;
import unnamed.CollageTheme;
import unnamed.CollageViewModel;
import unnamed.HostCallback;
import unnamed.InteractionListener;
import unnamed.MoveCellCommand;
import unnamed.ViewCallback;

/**
 * Interactive collage canvas.
 *
 * <p>Draws every cell of the {@link CollageLayout} with the current border and
 * background theme: a photo scaled to cover the cell with its per-cell pan/zoom
 * on top, or a placeholder with an add icon when the cell has no photo.
 *
 * <p>A tap on a cell either picks a photo for an empty cell, selects the cell,
 * or completes a swap with the previously selected cell. Touches on the active
 * cell are forwarded to the {@link CellGestureController}.
 */

public final class CollageEditorView extends View {

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Filled placeholder shown when a cell has no photo yet. */
    public final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint placeholderIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint addIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix drawMatrix = new Matrix();
    /**
     * Photos are keyed by cell index. A missing or recycled entry draws the placeholder instead,
     * since drawing a recycled bitmap throws.
     */
    public final HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

    @Nullable public CollageLayout collage;

    @Nullable public CollageTheme theme;

    /** Per-cell pan/zoom adjustments, keyed by cell index. */
    public final HashMap<Integer, CellAdjustment> cellAdjustments = new HashMap<>();

    @Nullable public CellGestureController gestureController;

    @Nullable public InteractionListener interactionListener;

    /**
     * -1 means no cell is selected. Otherwise onDraw outlines this cell and touches route to its
     * gesture controller.
     */
    public int activeCell = -1;

    /** Render width/height ratio; the measured height is the width divided by it. */
    public float aspectRatio = 1f;

    public CollageEditorView(Context context) {
        super(context);
        initPaints(context);
    }

    public CollageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Shared by both constructors. Colours are ARGB, so 0x33FFFFFF and 0x99FFFFFF are white at low
     * and higher alpha over the dark placeholder. The selection stroke is 6 raw pixels, not scaled
     * by density.
     */
    public final void initPaints(Context context) {
        borderPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(6f);
        selectionPaint.setColor(Color.WHITE);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xFF333333);
        placeholderIconPaint.setStyle(Paint.Style.FILL);
        placeholderIconPaint.setColor(0x33FFFFFF);
        addIconPaint.setStyle(Paint.Style.FILL);
        addIconPaint.setColor(0x99FFFFFF);

        gestureController = new CellGestureController(context, new ViewCallback(5, this));
    }

    /** Converts a normalized cell rectangle into pixel coordinates. */
    public final RectF toPixelRect(RectF cellBounds) {
        // Bounds are fractions of the view size, so left 0.5 on a 1080 px wide view gives 540. A
        // new RectF is returned on each call, which lets onDraw inset it in place. Before layout
        // the size is 0 and every rect is empty.
        float w = getWidth();
        float h = getHeight();

        return new RectF(
                cellBounds.left * w,
                cellBounds.top * h,
                cellBounds.right * w,
                cellBounds.bottom * h
        );
    }

    // ===========================================
    // Public API
    // ===========================================

    /** Marks one cell as selected and redraws. */
    public void setActiveCell(int cellIndex) {
        this.activeCell = cellIndex;
        invalidate();
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    // ===========================================
    // Drawing
    // ===========================================

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1080 at ratio 1.5 measures 720 high. A ratio of 0 or below falls back to a
        // square instead of dividing by zero. The height spec is ignored.
        int height = aspectRatio > 0f ? (int) (width / aspectRatio) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // Nothing is drawn until both the layout and the theme are set.
        CollageLayout collageLayout = this.collage;
        if (collageLayout == null) return;
        CollageTheme theme = this.theme;
        if (theme == null) return;

        canvas.drawColor(theme.backgroundColor);

        // borderWidth is in dp: 2 at density 3 gives 6 px.
        float borderPx = theme.borderWidth * getResources().getDisplayMetrics().density;
        borderPaint.setColor(theme.borderColor);

        for (CellSlot cell : collageLayout.cells) {
            RectF cellBounds = cell.bounds;
            final int cellIndex = cell.index;
            RectF rect = toPixelRect(cellBounds);

            // The whole cell is filled with the border colour, then the content rect shrinks by
            // borderPx on every side. Where two cells share an edge, the visible border is 2 ×
            // borderPx wide.
            if (borderPx > 0f) {
                canvas.drawRect(rect, borderPaint);
                rect.left += borderPx;
                rect.top += borderPx;
                rect.right -= borderPx;
                rect.bottom -= borderPx;
            }

            Bitmap bitmap = bitmaps.get(cellIndex);
            if (bitmap == null || bitmap.isRecycled()) {
                // Empty cell: filled square + an add (+) icon.
                drawPlaceholder(canvas, rect);
            } else {
                CellAdjustment a = adjustmentOf(cellIndex);
                float cellW = rect.width();
                float cellH = rect.height();
                float bitmapW = bitmap.getWidth();
                float bitmapH = bitmap.getHeight();

                // centerCrop, then a per-cell pan/zoom on top
                float baseScale = Math.max(cellW / bitmapW, cellH / bitmapH);
                // A zoom below 1 is ignored, so the photo always covers the cell. A 400×300 cell
                // with an 800×400 bitmap gives baseScale max(0.5, 0.75) = 0.75, drawing 600×300,
                // and zoom 0.5 still draws at 0.75.
                float scale = Math.max(baseScale, baseScale * a.zoom);

                float drawnW = bitmapW * scale;
                float drawnH = bitmapH * scale;
                // Pan is a fraction of the drawn size, not the cell size: panX 0.1 with drawnW 600
                // moves the photo 60 px right. Pan is not limited here.
                float left = rect.left + (cellW / 2f) - (drawnW / 2f) + (a.panX * drawnW);
                float top = rect.top + (cellH / 2f) - (drawnH / 2f) + (a.panY * drawnH);

                canvas.save();
                // The clip keeps the oversized photo inside its cell, and save/restore drops the
                // clip before the next cell.
                canvas.clipRect(rect);
                drawMatrix.reset();
                // Scale comes first and translate second, so left and top stay in view pixels
                // rather than being scaled.
                drawMatrix.postScale(scale, scale);
                drawMatrix.postTranslate(left, top);
                canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
                canvas.restore();
            }

            // Drawn after the photo and outside the clip, so the stroke sits on top and its outer
            // half can overlap the border.
            if (cellIndex == activeCell) {
                canvas.drawRect(rect, selectionPaint);
            }
        }
    }

    // ===========================================
    // Touch — cell tap/swap + gesture delegation
    // ===========================================

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        CollageLayout collageLayout = this.collage;
        if (collageLayout == null) return false;

        // Hit testing runs only on ACTION_DOWN; later events of the gesture skip it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();

            int targetCell = -1;
            if (collageLayout != null) {
                for (CellSlot cell : collageLayout.cells) {
                    RectF rect = toPixelRect(cell.bounds);
                    // RectF.contains excludes right and bottom, so a point on a shared edge
                    // belongs to one cell, and the first match in layout order wins. Full cell
                    // bounds are tested, border included.
                    if (rect.contains(x, y)) {
                        targetCell = cell.index;
                        break;
                    }
                }
            }

            // Cell indices double as positions in cells.items.
            if (targetCell >= 0) {
                final InteractionListener dst = this.interactionListener;
                if (dst != null) {
                    CollageSession model = ((CollageActivity) ((HostCallback) dst).owner).viewModel.session;
                    CellList draft = model.cells;
                    if (draft != null) {
                        int swapSource = model.swapSource;
                        if (swapSource >= 0) {
                            // A cell was already picked: this tap completes the swap.
                            model.swapSource = -1;
                            CollageViewModel events = model.viewModel;
                            if (events != null) {
                                events.selection.setValue(-1);
                            }
                            if (swapSource != targetCell) {
                                // The move goes through model.history, and the new image list is
                                // emitted only after notifyChanged.
                                MoveCellCommand command = new MoveCellCommand(model.cells, swapSource, targetCell);
                                model.history.execute(command);
                                model.notifyChanged();
                                CollageViewModel updatedEvents = model.viewModel;
                                if (updatedEvents != null) {
                                    updatedEvents.cellImages.setValue(model.cells.asList());
                                }
                            }
                        } else {
                            Uri uri = draft.items.get(targetCell).uri;
                            CollageViewModel events = model.viewModel;
                            if (uri == null) {
                                // Empty cell: request a photo for it.
                                if (events != null) {
                                    events.events.setValue(new CollageEvent(1, targetCell, 0, null));
                                }
                            } else if (events != null) {
                                // The selection is only emitted here; activeCell changes only
                                // through setActiveCell.
                                events.selection.setValue(targetCell);
                            }
                        }
                    }
                }

                // A touch that starts on the active cell also feeds its gesture controller.
                if (targetCell == activeCell) {
                    if (gestureController != null) {
                        gestureController.handleTouch(activeCell, event);
                    }
                }

                // Returning true for ACTION_DOWN keeps the MOVE and UP events of this gesture
                // coming to this view. A down outside every cell falls through.
                return true;
            }
        }

        // Any other touch goes to the active cell's gesture controller.
        if (activeCell >= 0 && gestureController != null) {
            gestureController.handleTouch(activeCell, event);
            return true;
        }

        return false;
    }

    // ===========================================
    // Helpers
    // ===========================================

    /** Draws a filled empty-cell placeholder with a light add icon. */
    private void drawPlaceholder(@NonNull Canvas canvas, @NonNull RectF rect) {
        canvas.drawRect(rect, placeholderPaint);

        float cellW = rect.width();
        float cellH = rect.height();
        // The icon is sized from the shorter side. A 400×300 cell gives a circle of radius 54,
        // half-arms of 29.7 and a stroke half-width of 11.88.
        float size = Math.min(cellW, cellH) * 0.18f;
        float cx = rect.left + (cellW / 2f);
        float cy = rect.top + (cellH / 2f);

        // faint circular backdrop
        canvas.drawCircle(cx, cy, size, placeholderIconPaint);

        // add (+) glyph drawn from two bars
        float halfArm = size * 0.55f;
        float halfStroke = size * 0.22f;
        canvas.drawRect(cx - halfStroke, cy - halfArm, cx + halfStroke, cy + halfArm, addIconPaint);
        canvas.drawRect(cx - halfArm, cy - halfStroke, cx + halfArm, cy + halfStroke, addIconPaint);
    }

    /** Returns the cell's adjustment, or the neutral default for cells without an entry. */
    private CellAdjustment adjustmentOf(int cellIndex) {
        CellAdjustment existing = this.cellAdjustments.get(cellIndex);
        return existing != null ? existing : CellAdjustment.DEFAULT;
    }

    /**
     * Loads the gesture controller with the given cell's pixel size, the given
     * start values and the cell's current pan/zoom adjustment.
     */
    public final void prepareCellGesture(int cellIndex, int x, int y) {
        CollageLayout collage = this.collage;
        // Returns silently when there is no layout or controller, or when cellIndex is not in the
        // layout.
        if (collage == null || this.gestureController == null) return;

        CellSlot targetCell = null;
        for (CellSlot cell : collage.cells) {
            if (cell.index == cellIndex) {
                targetCell = cell;
                break;
            }
        }

        if (targetCell == null) return;

        RectF rect = toPixelRect(targetCell.bounds);
        CellAdjustment currentAdjustment =
                this.cellAdjustments.get(cellIndex);
        if (currentAdjustment == null) {
            currentAdjustment = CellAdjustment.DEFAULT;
        }

        CellGestureController controller = this.gestureController;
        controller.cellIndex = cellIndex;
        // This is the full cell rect from toPixelRect, without the border inset that onDraw
        // applies.
        controller.cellWidth = rect.width();
        controller.cellHeight = rect.height();
        controller.startX = x;
        controller.startY = y;
        controller.panX = currentAdjustment.panX;
        controller.panY = currentAdjustment.panY;
        controller.zoom = currentAdjustment.zoom;
    }
}
