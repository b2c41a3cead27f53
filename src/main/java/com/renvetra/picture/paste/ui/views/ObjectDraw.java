/*
 * A custom Android view that keeps content and tool layers in a LayerStack, draws them, and sends
 * each touch by the type and flags of the active layer, which is the first enabled layer in the
 * stack's list. For text stickers and plain image layers, touches feed the scale and gesture
 * detectors and the touch handler, applyPendingTransform applies any scale or rotation they left
 * pending, and single-pointer drags become MoveLayerAction steps. Image layers that are locked
 * take tap fills on a background scheduler, dirty ones take eraser strokes with a magnifier, and
 * clipped ones take a crop selection (rectangle or freehand) that onDraw paints and commitPath
 * ends. Every edit goes through the EditHistory when one is set, and is executed directly
 * otherwise.
 */
package com.renvetra.picture.paste.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import np.NPFog;

import unnamed.CanvasRenderer;
import unnamed.ConsumerPair;
import unnamed.CropOverlay;
import unnamed.DimensionUtils;
import unnamed.DisposableState;
import unnamed.EditHistory;
import unnamed.EditableLayer;
import unnamed.EraseAlongAction;
import unnamed.FillCallback;
import unnamed.FloodFillTask;
import unnamed.GestureListener;
import unnamed.HistoryInvoker;
import unnamed.ImageLayer;
import unnamed.Layer;
import unnamed.LayerStack;
import unnamed.MoveLayerAction;
import unnamed.PathEditAction;
import unnamed.PathSelection;
import unnamed.PolygonArea;
import unnamed.RectBounds;
import unnamed.RxErrors;
import unnamed.ScaleListener;
import unnamed.ScheduledObserver;
import unnamed.SchedulerProvider;
import unnamed.ScreenSize;
import unnamed.SubscribeOnObservable;
import unnamed.TextSticker;
import unnamed.ThreadUtils;
import unnamed.ToolLayer;
import unnamed.TransformState;
import unnamed.TouchHandler;
import unnamed.WorkerScheduler;
import unnamed.Observable;
import unnamed.IoScheduler;

/**
 * The touch, draw and layer state lives in public fields that the gesture listeners and other
 * helpers read and write directly, so these fields act as the view's shared state.
 */
public final class ObjectDraw extends View {

    public static final int DEFAULT_STATE = 0;

    /**
     * Label given to every MoveLayerAction; it is loaded from resources in the constructor.
     */
    public final String moveLabel;
    public final PathSelection pathSelection;
    /**
     * 32dp converted to pixels. It is passed to fitToView when the view changes size while
     * cropping.
     */
    public final float handleSize;
    /**
     * Red, 5px, round-joined stroke paint. It draws the eraser stroke inside the magnifier lens.
     */
    public final Paint freehandPaint;
    /**
     * Its identity color matrix filter leaves colors as they are. Its alpha is the one set through
     * setLayerAlpha.
     */
    public final Paint layerPaint;
    /**
     * Shared by both magnifier borders; its style, width and color are set again before each
     * circle is drawn.
     */
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen point of the last eraser move. The lens is drawn above this point and magnifies
     * around it.
     */
    public float magnifierX;
    public float magnifierY;
    public boolean firstLoad;
    public final String pathLabel;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final TouchHandler touchHandler;
    /**
     * Set only while an eraser stroke moves, and cleared on up or cancel, so the lens shows only
     * during a drag.
     */
    public boolean showMagnifier = false;
    /**
     * Rebuilt on each frame that shows the lens, so the clip circle needs no new allocation.
     */
    public final Path magnifierPath = new Path();
    /**
     * Eraser stroke in screen coordinates. It is reset on down and again after the stroke is
     * recorded on up.
     */
    public final Path erasePath;
    /**
     * Holds contentLayers and toolLayers. getLayerList's order decides which enabled layer counts
     * as active.
     */
    public final LayerStack layers;

    /**
     * Start as the screen size and are replaced by the view size in onSizeChanged. addLayer
     * centers image layers only while both are positive.
     */
    public int containerWidth, containerHeight;

    /**
     * Flags read and cleared by applyPendingTransform. While either is set, the matching pending
     * value replaces the layer's own value.
     */
    public boolean rotationPending;
    public boolean scalePending;

    /**
     * Values applied when the flags are set. pivotX and pivotY are view coordinates that stay
     * fixed under the change.
     */
    public float pendingScale;
    public int pendingRotation;
    public float pivotX, pivotY;
    /**
     * Restored onto the target layer by commitPath before the path edit, then cleared.
     */
    public TransformState pendingState;

    public String imageName;
    public boolean iconVisible;

    /**
     * Consumer of the latest fill. It is disposed before a new fill starts and when the view
     * detaches.
     */
    public ConsumerPair pendingSubscription;
    public Uri imagePath;
    /**
     * xMove and yMove hold the last position of the tracked pointer, and each drag delta is
     * measured from them. lastX and lastY start at the container center.
     */
    public float xMove, yMove, lastX, lastY;
    /**
     * Id of the pointer that drives drags. It is handed to another pointer when this one lifts.
     */
    public int pointerId;
    /**
     * Starts at 2dp in pixels; here it is only read and written through its accessors.
     */
    public int circleRadiusSpace;
    public int piPCopies;
    public int piPOffset;
    public final String fitLabel;
    public boolean funMode;

    /**
     * When non-null it must be an EditHistory, because every use casts it before recording an
     * action. When it is null, actions are executed directly with no undo.
     */
    public HistoryInvoker historyInvoker;

    // Lazy Canvas Renderer (keeps references but avoids allocations in draw)
    public CanvasRenderer canvasRenderer;


    /**
     * Sizes the container from the screen until layout supplies real sizes, then builds the
     * detectors and paints, the layer stack, the crop selection and the labels.
     */
    public ObjectDraw(Context context, AttributeSet attrs) {
        super(context, attrs);

        int[] screenSize = ScreenSize.measure(context);
        containerWidth = screenSize[0];
        containerHeight = screenSize[1];

        // Both listeners and the touch handler get this view, so they can set the pending
        // transform fields that applyPendingTransform consumes.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        touchHandler = new TouchHandler(this);

        // A new ColorMatrix is the identity, so this filter passes colors through unchanged.
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        layerPaint = new Paint();

        layerPaint.setAntiAlias(true);
        layerPaint.setFilterBitmap(true);
        layerPaint.setColorFilter(colorFilter);

        // Initialize the Paint object with desired settings
        // Set anti-aliasing for smooth drawing
        freehandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Configure Paint style
        freehandPaint.setStyle(Paint.Style.STROKE);
        freehandPaint.setStrokeJoin(Paint.Join.ROUND);
        freehandPaint.setStrokeCap(Paint.Cap.ROUND);
        freehandPaint.setStrokeWidth(5f);
        freehandPaint.setColor(Color.RED);

        layers = new LayerStack(9);

        pathSelection = new PathSelection(getResources());
        handleSize = DimensionUtils.dpToPx(getResources(), 32);

        // The last point starts at the container center, worked out from the screen size because
        // the view is not yet laid out.
        lastX = containerWidth / 2f;
        lastY = containerHeight / 2f;

        circleRadiusSpace = (int) DimensionUtils.dpToPx(getResources(), 2);
        piPCopies = 0;
        piPOffset = 10;
        funMode = false;
        iconVisible = true;
        firstLoad = true;

        erasePath = new Path();
        moveLabel = getContext().getString(NPFog.d(2134836658));
        fitLabel = getContext().getString(NPFog.d(2134836572));
        getContext().getString(NPFog.d(2134836549));
        pathLabel = getContext().getString(NPFog.d(2134837175));
    }

    /**
     * Disables every layer other than target, then enables target. When target is in the stack, it
     * becomes the only enabled layer, so getActiveLayer returns it.
     */
    public static void activateOnly(Layer target, LayerStack stack) {
        for (Layer l : stack.getLayerList()) {
            if (l != target) l.setEnabled(false);
        }
        target.setEnabled(true);
    }

    private HistoryInvoker getHistoryInvoker() {
        return historyInvoker;
    }

    public void setHistoryInvoker(HistoryInvoker invoker) {
        this.historyInvoker = invoker;
    }

    /**
     * Sends the event by active layer: text stickers get hit-tested drags and gestures, non-image
     * layers and a null active layer go to View, locked, dirty or clipped image layers get fill,
     * erase or crop, and other image layers get drag, pinch and rotate.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Layer active = getActiveLayer();

        // Text Sticker Handling
        if (active instanceof TextSticker sticker) {
            // The detectors and handler see every event before the hit test, and the transform
            // they leave pending is applied at once, so pinch and rotate take effect on the same
            // event.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            touchHandler.handleEvent(event);
            applyPendingTransform();

            // Uses the raw action, so the pointer index bits are part of the compared value.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                int index = event.getActionIndex();
                float x = event.getX(index);
                float y = event.getY(index);

                Rect b = sticker.textBounds;
                // Refreshes the text metrics when its layout has changed, so the hit test uses
                // current bounds.
                if (sticker.layoutDirty) sticker.updateMetrics();
                boolean hit = false;
                if (!b.isEmpty()) {
                    // The touch is turned by minus the rotation and divided by the scale. Example:
                    // sticker at (100,100) with rotation 90 and scale 2, touch at (100,140): rel
                    // (0,40), c=0, s=-1, which gives local (20,0), inside bounds that contain that
                    // point.
                    float relX = x - sticker.x;
                    float relY = y - sticker.y;
                    double rad = (float) Math.toRadians(-sticker.rotation);
                    float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
                    float scale = sticker.scale;
                    // Touch point in the sticker's unrotated, unscaled space, tested with a 30px margin
                    hit = new Rect(b.left - 30, b.top - 30, b.right + 30, b.bottom + 30)
                            .contains((int) ((relX * c - relY * s) / scale), (int) ((relY * c + relX * s) / scale));
                }

                // A hit records the start point, claims pointer 0, makes the sticker active and
                // stops tool layers moving. A miss returns false, so this view does not receive
                // the rest of that gesture.
                if (hit) {
                    xMove = x;
                    yMove = y;
                    pointerId = event.getPointerId(0);
                    setActiveLayer(sticker);
                    setToolLayersEnabled(false);
                    return true;
                }
                return false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // The index is -1 once the tracked pointer has gone from the event. Tool layers
                // are set to moving during the drag.
                int pIndex = event.findPointerIndex(pointerId);
                setToolLayersEnabled(true);
                // Drags are skipped while a pinch runs, so a two-finger scale does not also move
                // the sticker.
                if (pIndex != -1 && !scaleDetector.isInProgress()) {
                    float x = event.getX(pIndex);
                    float y = event.getY(pIndex);
                    float dx = x - xMove;
                    float dy = y - yMove;
                    // Each move event makes one action holding only the delta since the previous
                    // event, so the history gets many small moves.
                    MoveLayerAction moveAction = new MoveLayerAction(sticker, dx, dy, moveLabel);
                    HistoryInvoker invoker = getHistoryInvoker();
                    if (invoker != null) {
                        ((EditHistory) invoker).record(moveAction);
                    } else {
                        moveAction.execute();
                    }
                    xMove = x;
                    yMove = y;
                }
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    int upIndex = event.getActionIndex();
                    if (event.getPointerId(upIndex) == pointerId) {
                        // Hands tracking to the other finger (index 1 when index 0 lifted,
                        // otherwise index 0) and resets the baseline, so the layer does not jump
                        // by the gap between the fingers.
                        final int newPointerIndex = (upIndex == 0) ? 1 : 0;
                        xMove = event.getX(newPointerIndex);
                        yMove = event.getY(newPointerIndex);
                        pointerId = event.getPointerId(newPointerIndex);
                    }
                }
                setToolLayersEnabled(false);
                return true;
            }
            return false;
        }

        // Image Layer Handling
        if (!(active instanceof ImageLayer imgLayer)) {
            return super.onTouchEvent(event);
        }

        // The modes are checked in the order locked, dirty, clipped. A layer with several flags
        // uses only the first match, and all events in these modes are consumed.
        if (imgLayer.clipped || imgLayer.dirty || imgLayer.locked) {
            // Fill on tap
            if (imgLayer.locked) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Start of a possible tap, compared on up to tell a tap from a drag.
                    downX = x;
                    downY = y;
                    return true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    float dx = x - downX;
                    float dy = y - downY;
                    // Only a tap (moved at most 20px) triggers the fill
                    if (dy * dy + dx * dx <= 400f) {
                        float[] p = new float[2];
                        // The screen point is mapped into bitmap pixels and clamped to a valid
                        // index. For a width of 500, x=500.4 becomes 499 and x=-3 becomes 0. The
                        // layer's defaultStrokeWidth is passed as the fill tolerance.
                        if (imgLayer.bitmap != null && imgLayer.mapPointToBitmap(x, y, p)) {
                            p[0] = Math.max(0, Math.min(imgLayer.bitmap.getWidth() - 1, p[0]));
                            p[1] = Math.max(0, Math.min(imgLayer.bitmap.getHeight() - 1, p[1]));
                            applyFill(imgLayer, (int) p[0], (int) p[1], imgLayer.defaultStrokeWidth);
                            return true;
                        }
                    }
                }
                return true;
            }

            // Eraser stroke
            if (imgLayer.dirty) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                // Each new stroke starts a fresh path at the finger.
                if (action == MotionEvent.ACTION_DOWN) {
                    erasePath.reset();
                    erasePath.moveTo(x, y);
                    return true;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The path grows with the finger, and the lens follows it and is redrawn.
                    erasePath.lineTo(x, y);
                    magnifierX = x;
                    magnifierY = y;
                    showMagnifier = true;
                    invalidate();
                    return true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // The lens is hidden before the stroke is applied or recorded as an
                    // EraseAlongAction.
                    showMagnifier = false;
                    HistoryInvoker invoker = getHistoryInvoker();
                    if (invoker != null) {
                        ((EditHistory) invoker).record(new EraseAlongAction(imgLayer, erasePath));
                    } else {
                        imgLayer.eraseAlong(erasePath);
                    }
                    erasePath.reset();
                    return true;
                }
                return true;
            }

            // Crop selection
            if (imgLayer.clipped) {
                // Uses the matrix of the selection's layer and its inverse, so touches are held in
                // that layer's own coordinates. If the matrix cannot be inverted, the event does
                // nothing but is still consumed and redrawn.
                float[] p = pathSelection.touchPoint;
                Matrix m = pathSelection.layerMatrix;
                ((ImageLayer) pathSelection.layer).computeMatrix(m);
                Matrix inv = pathSelection.inverseMatrix;
                if (m.invert(inv)) {
                    p[0] = event.getX(); p[1] = event.getY();
                    inv.mapPoints(p);

                    if (pathSelection.freehandMode) {
                        int action = event.getActionMasked();
                        Path path = pathSelection.freehandPath;
                        PolygonArea polygonArea = pathSelection.freehandArea;
                        if (action == MotionEvent.ACTION_DOWN) {
                            pathSelection.reset();
                            path.moveTo(p[0], p[1]);
                            // Start the freehand polygon and its running shoelace sum
                            polygonArea.startX = p[0];
                            polygonArea.startY = p[1];
                            polygonArea.lastX = p[0];
                            polygonArea.lastY = p[1];
                            polygonArea.areaSum = 0f;
                            polygonArea.hasPoints = true;
                        } else if (action == MotionEvent.ACTION_MOVE && polygonArea.hasPoints && !pathSelection.freehandClosed) {
                            path.lineTo(p[0], p[1]);
                            // Incremental area accumulation (shoelace formula)
                            polygonArea.areaSum = polygonArea.lastX * p[1] - polygonArea.lastY * p[0] + polygonArea.areaSum;
                            polygonArea.lastX = p[0];
                            polygonArea.lastY = p[1];
                        } else if (action == MotionEvent.ACTION_UP) {
                            float area = 0f;
                            if (polygonArea.hasPoints) {
                                // The closing edge term, lastX*startY - startX*lastY, ends the
                                // sum. For the square it is 0, so area = |200|/2 = 100.
                                area = Math.abs(polygonArea.lastX * polygonArea.startY + polygonArea.areaSum
                                        - polygonArea.startX * polygonArea.lastY) / 2f;
                            }
                            // A shape that is large enough is closed and kept. A smaller one is
                            // discarded, so a stray tap leaves no selection.
                            if (area >= pathSelection.minFreehandArea) {
                                path.close();
                                pathSelection.freehandClosed = true;
                            } else {
                                pathSelection.reset();
                            }
                        } else if (action == MotionEvent.ACTION_CANCEL) {
                            pathSelection.reset();
                        }
                    } else {
                        // Rectangle mode. Down picks what to drag: the nearest corner handle, then
                        // the nearest edge, then the inside of the rectangle to move it whole.
                        // Mode 1 means nothing was hit.
                        int action = event.getActionMasked();
                        if (action == MotionEvent.ACTION_DOWN) {
                            float sx = event.getX(), sy = event.getY();
                            float[] corners = pathSelection.corners;
                            // Corners are refreshed into screen coordinates, so the distance tests
                            // use the same space as the touch.
                            pathSelection.updateCorners();
                            float touchRadius = pathSelection.touchRadius;
                            int mode = 1;
                            float minDist = touchRadius;

                            // Only corners within touchRadius count. Each closer or equally close
                            // corner replaces the choice, so the last corner at the minimum
                            // distance wins.
                            for (int i = 0; i < 4; i++) {
                                int idx = i * 2;
                                float d = (float) Math.hypot(sx - corners[idx], sy - corners[idx + 1]);
                                if (d <= minDist) { minDist = d; mode = PathSelection.cornerModes[i]; }
                            }
                            if (mode == 1) {
                                // Edges are tested only when no corner was hit. The touch is
                                // projected onto each segment with t clamped to [0,1]. Example:
                                // edge (0,0)-(100,0) and touch (30,8) give t=0.3 and distance 8.
                                for (int i = 0; i < 4; i++) {
                                    int next = (i + 1) % 4;
                                    int idx = i * 2, nextIdx = next * 2;
                                    float x1 = corners[idx], y1 = corners[idx + 1];
                                    float x2 = corners[nextIdx], y2 = corners[nextIdx + 1];
                                    float dx = x2 - x1, dy = y2 - y1;
                                    float lenSq = dx * dx + dy * dy;
                                    float t = Math.max(0, Math.min(1, lenSq == 0 ? 0 : ((sx - x1) * dx + (sy - y1) * dy) / lenSq));
                                    float d = (float) Math.hypot(sx - (x1 + t * dx), sy - (y1 + t * dy));
                                    if (d <= minDist) { minDist = d; mode = PathSelection.edgeModes[i]; }
                                }
                            }
                            if (mode == 1) {
                                RectBounds cr = pathSelection.cropRect;
                                // Touching inside the crop rectangle drags it as a whole
                                mode = (p[0] >= cr.left && p[0] <= cr.right && p[1] >= cr.top && p[1] <= cr.bottom) ? 2 : 1;
                            }
                            pathSelection.dragMode = mode;
                            RectBounds mcr = pathSelection.cropRect;
                            // Stores the gap between the finger and the edge being dragged, with
                            // the edge picked by the direction's sign. Adding the gap back on move
                            // keeps the edge from jumping under the finger.
                            pathSelection.dragOffsetX = (CropOverlay.horizontalDirection(mode) > 0 ? mcr.right : mcr.left) - p[0];
                            pathSelection.dragOffsetY = (CropOverlay.verticalDirection(mode) > 0 ? mcr.bottom : mcr.top) - p[1];
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            float rx = p[0] + pathSelection.dragOffsetX;
                            float ry = p[1] + pathSelection.dragOffsetY;
                            int mode = pathSelection.dragMode;
                            RectBounds cr = pathSelection.cropRect;
                            // A whole-rectangle drag keeps the size and clamps the top-left
                            // corner. Example: maxWidth 1000, width 300 and rx 800 give left 700
                            // and right 1000.
                            if (mode == 2) {
                                float tw = cr.right - cr.left, th = cr.bottom - cr.top;
                                cr.left = RectBounds.clamp(rx, 0f, cr.maxWidth - tw);
                                cr.top = RectBounds.clamp(ry, 0f, cr.maxHeight - th);
                                cr.right = cr.left + tw;
                                cr.bottom = cr.top + th;
                            } else {
                                float mw = cr.maxWidth, mh = cr.maxHeight, minS = cr.minSize;
                                int hd = CropOverlay.horizontalDirection(mode);
                                int vd = CropOverlay.verticalDirection(mode);
                                if (hd != 0 || vd != 0) {
                                    float ratio = cr.aspectRatio;
                                    // With a fixed ratio, the edge opposite the drag (ax, ay)
                                    // stays anchored. mx and my are the room left toward the
                                    // limits, and dx and dy are how far the finger reaches past
                                    // the anchor.
                                    if (ratio > 0) {
                                        float ax = hd < 0 ? cr.right : cr.left, ay = vd < 0 ? cr.bottom : cr.top;
                                        float mx = hd < 0 ? ax : mw - ax, my = vd < 0 ? ay : mh - ay;
                                        float dx = hd < 0 ? ax - rx : rx - ax, dy = vd < 0 ? ay - ry : ry - ay;
                                        float cx = (cr.left + cr.right) / 2, cy = (cr.top + cr.bottom) / 2;
                                        float dim, maxDim;
                                        // At a corner, the width is the larger of the finger's
                                        // horizontal reach and its vertical reach times the ratio.
                                        // Example: ratio 2, dx 500, dy 150 gives max(500,300)=500,
                                        // so the height is 250.
                                        if (hd != 0 && vd != 0) {
                                            dim = Math.max(dx, dy * ratio);
                                            maxDim = Math.min(mx, my * cr.aspectRatio);
                                        } else if (hd != 0) {
                                            dim = dx;
                                            // On a side edge the height stays centered on cy, so
                                            // the width is limited by twice the smaller gap to the
                                            // top or bottom, times the ratio.
                                            maxDim = Math.min(mx, Math.min(cy, mh - cy) * 2 * cr.aspectRatio);
                                        } else {
                                            dim = dy * ratio;
                                            maxDim = Math.min(my * ratio, Math.min(cx, mw - cx) * 2);
                                        }
                                        // The lower bound keeps both sides at least minSize,
                                        // unless maxDim is smaller, in which case maxDim wins.
                                        // Example: minSize 50 and ratio 2 give a smallest width of
                                        // 100 and height of 50.
                                        dim = RectBounds.clamp(dim, Math.min(Math.max(minS, minS * cr.aspectRatio), maxDim), maxDim);
                                        float finalH = dim / cr.aspectRatio;

                                        // Apply symmetric or asymmetric bounds properly
                                        if (hd < 0) { cr.left = ax - dim; } else if (hd > 0) { cr.right = ax + dim; }
                                        else { cr.left = cx - dim / 2; cr.right = cx + dim / 2; }
                                        if (vd < 0) { cr.top = ay - finalH; } else if (vd > 0) { cr.bottom = ay + finalH; }
                                        else { cr.top = cy - finalH / 2; cr.bottom = cy + finalH / 2; }
                                    } else {
                                        // Free ratio: each dragged edge is clamped inside [0, max]
                                        // and stays at least minSize from the opposite edge, so
                                        // the rectangle cannot invert.
                                        if (hd < 0) cr.left = RectBounds.clamp(rx, 0f, cr.right - minS);
                                        else if (hd > 0) cr.right = RectBounds.clamp(rx, cr.left + minS, mw);
                                        if (vd < 0) cr.top = RectBounds.clamp(ry, 0f, cr.bottom - minS);
                                        else if (vd > 0) cr.bottom = RectBounds.clamp(ry, cr.top + minS, mh);
                                    }
                                }
                            }
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            // Lifting the finger clears the drag mode to the no-handle value.
                            pathSelection.dragMode = 1;
                        }
                    }
                }
                invalidate();
            }
            return true;
        }

        // Multi-Touch / Transform
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        touchHandler.handleEvent(event);
        applyPendingTransform();

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            final int pointerIndex = event.getActionIndex();
            final float x = event.getX(pointerIndex);
            final float y = event.getY(pointerIndex);

            xMove = x;
            yMove = y;
            // The drag always starts from the first pointer, and tool layers stop moving until a
            // move arrives.
            pointerId = event.getPointerId(0);

            setToolLayersEnabled(false);
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int pIndex = event.findPointerIndex(pointerId);
            setToolLayersEnabled(true);

            if (pIndex != -1 && !scaleDetector.isInProgress()) {
                float x = event.getX(pIndex);
                float y = event.getY(pIndex);
                float dx = x - xMove;
                float dy = y - yMove;

                // The active layer is fetched again after the gesture step. It is an ImageLayer
                // here because of the earlier type check.
                MoveLayerAction moveAction = new MoveLayerAction((ImageLayer) getActiveLayer(), dx, dy, moveLabel);
                HistoryInvoker invoker = getHistoryInvoker();
                if (invoker != null) {
                    ((EditHistory) invoker).record(moveAction);
                } else {
                    moveAction.execute();
                }

                xMove = x;
                yMove = y;
            }
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            setToolLayersEnabled(false);
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // When the tracked finger lifts, tracking moves to the other one as in the sticker
            // branch, so the drag goes on without a jump.
            final int upIndex = event.getActionIndex();
            if (event.getPointerId(upIndex) == pointerId) {
                final int newPointerIndex = (upIndex == 0) ? 1 : 0;
                xMove = event.getX(newPointerIndex);
                yMove = event.getY(newPointerIndex);
                pointerId = event.getPointerId(newPointerIndex);
            }
            setToolLayersEnabled(false);
            return true;
        }

        return true;
    }

    public int getCircleRadiusSpace() {
        return circleRadiusSpace;
    }

    public void setCircleRadiusSpace(int circleRadiusSpace) {
         this.circleRadiusSpace = circleRadiusSpace;
    }

    public int getPiPCopies() {
        return piPCopies;
    }

    public void setPiPCopies(int piPCopies) {
        this.piPCopies = piPCopies;
    }

    public int getPiPOffset() {
        return piPOffset;
    }

    public void setPiPOffset(int piPOffset) {
        this.piPOffset = piPOffset;
    }

    /**
     * Returns 0 whatever any layer's rotation is.
     */
    public int getAngle() {
        return 0;
    }

    public boolean getFunMode() {
        return funMode;
    }

    public void setFunMode(boolean funMode) {
        this.funMode = funMode;
    }

    public boolean getIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public Uri getImagePath() {
        return imagePath;
    }

    public void setImagePath(Uri imagePath) {
        this.imagePath = imagePath;
    }

    public float getXMove() {
        return xMove;
    }

    public void setXMove(float val) {
        xMove = val;
    }

    public float getYMove() {
        return yMove;
    }

    public void setYMove(float val) {
        yMove = val;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float val) {
        lastX = val;
    }

    public float getLastY() {
        return lastY;
    }

    public void setLastY(float val) {
        lastY = val;
    }

    public int getPointerID() {
        return pointerId;
    }

    public void setPointerID(int val) {
        pointerId = val;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public View getView() {
        return this;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String name) {
        imageName = name;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int newWidth = getMeasuredWidth();
        final int newHeight = getHeight();

        containerWidth = newWidth;
        containerHeight = newHeight;

        if (isCropping()) {
            Layer active = getActiveLayer();
            if (active instanceof EditableLayer editable) {
                ((ImageLayer) editable).fitToView(handleSize, newWidth, newHeight);
            }
        }
    }

    /**
     * Walks the image layers in content order: the ones before target and target itself are shown,
     * and later ones are hidden. For [A,B,C] with target B, A and B are visible and C is hidden.
     * If target is absent, all stay visible.
     */
    public void setAllImageLayersVisibleUpTo(Layer target) {
        boolean reached = false;
        for (EditableLayer iLayer : getAllImageLayers()) {
            ImageLayer image = (ImageLayer) iLayer;
            image.setVisible(!reached);
            if (image == target) reached = true;
        }
    }

    /**
     * Returns the active image layer's or sticker's scale, or 1.0 when there is no such layer.
     */
    public float getScaleAmount() {
        Layer active = getActiveLayer();
        if (active instanceof EditableLayer ilayer) {
            return ((ImageLayer) ilayer).scale;
        } else if (active instanceof TextSticker s) {
            return s.scale;
        }
        return 1.0f;
    }

    public void setLayerAlpha(int alpha) {
        // Clamped to the Paint alpha range, so 300 becomes 255 and -5 becomes 0.
        if (alpha > 255) alpha = 255;
        else if (alpha < 0) alpha = 0;
        layerPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Has an effect only while cropping. It leaves freehand mode and centers the largest rectangle
     * of the given ratio inside the crop limits. Example: limits 800x600 and ratio 1 give 600x600
     * at left 100, top 0. A ratio of zero or less means free resizing and skips the new rectangle.
     */
    public void setCropAspectRatio(float ratio) {
        if (isCropping()) {
            pathSelection.freehandMode = false; // Reset freehand if aspect ratio chosen
            pathSelection.reset();
            RectBounds cr = pathSelection.cropRect;
            float mw = cr.maxWidth, mh = cr.maxHeight;
            cr.aspectRatio = ratio;
            if (ratio <= 0) { invalidate(); return; }
            float w = Math.min(mw, mh * ratio);
            float h = w / ratio;
            cr.left = (mw - w) / 2;
            cr.top = (mh - h) / 2;
            cr.right = cr.left + w;
            cr.bottom = cr.top + h;
            invalidate();
        }
    }

    /**
     * Has an effect only while cropping. Switching modes also resets the current selection.
     */
    public void setFreehandCrop(boolean enabled) {
        if (isCropping()) {
            pathSelection.freehandMode = enabled;
            pathSelection.reset();
            invalidate();
        }
    }

    public final boolean isCropping() {
        // The size check runs first, so getActiveLayer is never called on an empty stack, where it
        // would log an error.
        return layers.contentLayers.size() + layers.toolLayers.size() != 0
                && getActiveLayer() instanceof EditableLayer imgLayer && ((ImageLayer) imgLayer).clipped;
    }

    /** True while the crop tool holds a selection on the active layer, to apply or cancel. */
    public final boolean hasSelection() {
        return isCropping() && pathSelection.layer == getActiveLayer();
    }

    /**
     * Takes a text off the canvas: the sticker itself and the image layers drawn from it, so an
     * edited text replaces its old layer.
     */
    public final void removeTextSticker(TextSticker sticker) {
        for (Layer layer : getAllLayers()) {
            if (layer == sticker || (layer instanceof ImageLayer image && image.textSticker == sticker)) {
                removeLayer(layer);
            }
        }
    }

    /**
     * Iterates over a copy of the tool list. Each ToolLayer's moving flag gets the value, which is
     * true during drags and false on down and up.
     */
    public final void setToolLayersEnabled(boolean enabled) {
        for (Layer l : new ArrayList<Layer>(layers.toolLayers)) {
            if (l instanceof ToolLayer tl) {
                tl.moving = enabled;
            }
        }
    }

    /**
     * The active layer is the first enabled layer in getLayerList's order. It is null, with an
     * error logged, when no layer is enabled, and setActiveLayer needs one to exist.
     */
    public Layer getActiveLayer() {
        for (Layer l : layers.getLayerList()) {
            if (l.isEnabled()) {
                return l;
            }
        }

        ThreadUtils.logError("No Active Layers found!");
        return null;
    }

    public final void addLayer(Layer layer, boolean setActive) {
        // An image layer is attached to this view and centered only once the container has a size.
        if (layer instanceof EditableLayer ilayer && containerWidth > 0 && containerHeight > 0) {
            ImageLayer image = (ImageLayer) ilayer;
            image.attachView(this);
            image.centerImage();
        }
        ArrayDeque<Layer> contentLayers = layers.contentLayers;
        ArrayDeque<ToolLayer> toolLayers = layers.toolLayers;
        // Non-persistent tool layers are removed through the iterator, so the deque is not changed
        // under the loop.
        if (!layer.isPersistent()) {
            // A non-persistent layer replaces the non-persistent tool layers
            Iterator<ToolLayer> iterator = toolLayers.iterator();
            while (iterator.hasNext()) {
                ToolLayer tool = iterator.next();
                if (!tool.isPersistent()) {
                    iterator.remove();
                }
            }
        }
        if (layer instanceof ToolLayer) {
            toolLayers.add((ToolLayer) layer);
        } else if (!contentLayers.isEmpty() || layer instanceof ImageLayer) {
            contentLayers.add(layer);
        }
        if (setActive) {
            activateOnly(layer, layers);
        }
        invalidate();
    }

    /** Adds the layer on top and makes it the active one. */
    public final void addLayer(Layer layer) {
        addLayer(layer, true);
    }

    /**
     * Disables the current active layer before enabling the new one, so at most that one layer
     * changes from disabled to enabled.
     */
    public void setActiveLayer(Layer layer) {
        getActiveLayer().setEnabled(false);
        layer.setEnabled(true);
    }

    /**
     * Removes a ToolLayer from the tool deque and any other layer from the content deque.
     * Activation moves to the head of the content deque only if something was removed and content
     * is not empty, even when the removed layer was a tool.
     */
    public final void removeLayer(Layer layer) {
        ArrayDeque<Layer> contentLayers = layers.contentLayers;
        boolean removed = layer instanceof ToolLayer
                ? layers.toolLayers.remove((ToolLayer) layer)
                : contentLayers.remove(layer);
        if (removed && !contentLayers.isEmpty()) {
            // After removal, the first remaining layer becomes active
            activateOnly(contentLayers.peek(), layers);
        }
        invalidate();
    }

    /**
     * The history's form of removeLayer(layer): it always passes activateNext, so the first
     * remaining layer becomes active.
     */
    public final void removeLayer(Layer layer, boolean activateNext) {
        removeLayer(layer);
    }

    public List<Layer> getAllLayers() {
        return layers.getLayerList();
    }

    /**
     * All non-tool layers, in the stack's list order.
     */
    public List<Layer> getAllRenderableLayers() {
        List<Layer> list = new ArrayList<>();
        for (Layer layer : layers.getLayerList()) {
            if (!(layer instanceof ToolLayer)) {
                list.add(layer);
            }
        }
        return list;
    }

    /**
     * Head of the content deque, or null when there are no content layers.
     */
    public EditableLayer getFirstImageLayer() {
        ArrayDeque<Layer> contentLayers = layers.contentLayers;
        return (ImageLayer) contentLayers.peekFirst();
    }

    public List<EditableLayer> getAllImageLayers() {
        List<EditableLayer> list = new ArrayList<>();
        for (Layer layer : layers.contentLayers) {
            if (layer instanceof ImageLayer image) {
                list.add(image);
            }
        }
        return list;
    }

    /**
     * Content layers come first and tool layers after, so tool layers sit after content in the
     * result. A layer is kept only when it is both visible and drawable.
     */
    public List<Layer> getVisibleLayers() {
        List<Layer> list = new ArrayList<>();
        for (Layer layer : layers.contentLayers) {
            if (layer.isVisible() && layer.isDrawable()) {
                list.add(layer);
            }
        }
        for (Layer layer : layers.toolLayers) {
            if (layer.isVisible() && layer.isDrawable()) {
                list.add(layer);
            }
        }
        return list;
    }

    @Override
    public final void onDetachedFromWindow() {
        // The fill callbacks hold this view, so the pending fill subscription is disposed and
        // dropped when the view detaches.
        if (pendingSubscription != null) {
            DisposableState.dispose(pendingSubscription);
            pendingSubscription = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Lazy initialize/update CanvasRenderer
        if (canvasRenderer == null) {
            canvasRenderer = new CanvasRenderer(9, canvas, this);
        } else {
            canvasRenderer.canvas = canvas;
        }

        if (layers.contentLayers.size() + layers.toolLayers.size() != 0) {
            layers.drawAll(canvasRenderer);
        }

        int w = getWidth(), h = getHeight();
        // The crop overlay is drawn over the layers. The selection's layer matrix maps layer-space
        // shapes to the screen.
        if (isCropping()) {
            Paint hp = pathSelection.borderPaint, sp = pathSelection.shadePaint;
            Path m = pathSelection.shadePath;

            Path fp = pathSelection.outlinePath;
            ImageLayer img = (ImageLayer) pathSelection.layer;
            Matrix im = pathSelection.layerMatrix;
            img.computeMatrix(im);

            if (pathSelection.freehandMode) {
                if (pathSelection.freehandArea.hasPoints) {
                    pathSelection.freehandPath.transform(im, fp);
                    // The shade is drawn only for a closed shape, as the whole-view rectangle
                    // combined with the outline. The outline itself is drawn while the shape is
                    // still open too.
                    if (pathSelection.freehandClosed) {
                        m.reset();
                        m.addRect(0, 0, w, h, Path.Direction.CW);
                        m.addPath(fp);
                        canvas.drawPath(m, sp);
                    }
                    canvas.drawPath(fp, pathSelection.freehandPaint);
                    canvas.drawPath(fp, hp);
                }
            } else {
                // Rectangle mode: the outline joins the four screen corners. The shade is the
                // whole-view rectangle combined with that outline.
                float[] c = pathSelection.corners;
                pathSelection.updateCorners();
                fp.reset();
                fp.moveTo(c[0], c[1]);
                for (int i = 1; i < 4; i++) fp.lineTo(c[i * 2], c[i * 2 + 1]);
                fp.close();
                m.reset();
                m.addRect(0, 0, w, h, Path.Direction.CW);
                m.addPath(fp);
                canvas.drawPath(m, sp);

                float[] gp = pathSelection.gridPoints;
                RectBounds cr = pathSelection.cropRect;
                // Two lines at one third and two thirds. Vertical lines go into gp[0..7] and
                // horizontal ones into gp[8..15], so gridPoints needs 16 entries. For left 0 and
                // right 300, gx is 100 and 200. The points are computed in layer space, then
                // mapped to the screen.
                for (int i = 1; i <= 2; i++) {
                    float gx = cr.left + i * (cr.right - cr.left) / 3;
                    float gy = cr.top + i * (cr.bottom - cr.top) / 3;
                    int idx = (i - 1) * 4;
                    gp[idx] = gx; gp[idx + 1] = cr.top; gp[idx + 2] = gx; gp[idx + 3] = cr.bottom;
                    gp[idx + 8] = cr.left; gp[idx + 9] = gy; gp[idx + 10] = cr.right; gp[idx + 11] = gy;
                }
                im.mapPoints(gp);
                canvas.drawLines(gp, pathSelection.gridPaint);

                canvas.drawPath(fp, hp);
                // Each edge gets arms from both ends, each min(handleLength, len/2) long, plus a
                // middle tick once the edge reaches 4 handleLengths. With handleLength 20, an edge
                // of 100 gets arms of 20 and a tick of 20, and an edge of 30 gets arms of 15 and
                // no tick.
                float CRO = pathSelection.handleLength;
                for (int i = 0; i < 4; i++) {
                    int nI = (i + 1) % 4, s = i * 2, e = nI * 2;
                    float sx = c[s], sy = c[s + 1];
                    float dx = c[e] - sx, dy = c[e + 1] - sy;
                    float len = (float) Math.hypot(dx, dy);
                    // A zero-length edge is skipped, which avoids dividing by zero when
                    // normalizing.
                    if (len == 0) continue;
                    float dx1 = dx / len, dy1 = dy / len;
                    float arm = Math.min(CRO, len / 2);
                    float armX = dx1 * arm, armY = dy1 * arm;
                    canvas.drawLine(sx, sy, sx + armX, sy + armY, pathSelection.handlePaint);
                    canvas.drawLine(sx + dx, sy + dy, sx + dx - armX, sy + dy - armY, pathSelection.handlePaint);
                    if (len >= 4 * CRO) {
                        float mx = sx + dx / 2, my = sy + dy / 2;
                        float ox1 = dx1 * CRO / 2, oy1 = dy1 * CRO / 2;
                        canvas.drawLine(mx - ox1, my - oy1, mx + ox1, my + oy1, pathSelection.handlePaint);
                    }
                }
            }
        }
        // The lens has radius 150, sits 225px above the finger and shows the layers and the eraser
        // stroke at 2x.
        if (showMagnifier) {
            // === Magnifier setup ===
            float magnifierRadius = 150f;
            float magnifierOffsetY = 225f;
            float mx = magnifierX;
            float my = magnifierY - magnifierOffsetY;

            // === Clip to lens circle ===
            int save = canvas.save();
            magnifierPath.reset();
            magnifierPath.addCircle(mx, my, magnifierRadius, Path.Direction.CW);
            canvas.clipPath(magnifierPath);

            float scale = 2f;
            // Translating by lens center minus 2 times the finger point, then scaling by 2, puts
            // the finger point at the lens center. Example: finger (400,600) gives lens (400,375)
            // and translation (-400,-825), and 2*(400,600) + (-400,-825) = (400,375).
            canvas.translate(mx - scale * magnifierX, my - scale * magnifierY);
            canvas.scale(scale, scale);

            if (canvasRenderer != null) {
                canvasRenderer.canvas = canvas;
                layers.drawAll(canvasRenderer);
            }

            canvas.drawPath(erasePath, freehandPaint);
            canvas.restoreToCount(save);

            // White outer border
            ringPaint.setStyle(Paint.Style.STROKE);

            ringPaint.setStrokeWidth(10f);
            ringPaint.setColor(Color.WHITE);
            canvas.drawCircle(mx, my, magnifierRadius, ringPaint);

            // Black inner border
            ringPaint.setStrokeWidth(6f);
            ringPaint.setColor(Color.BLACK);
            canvas.drawCircle(mx, my, magnifierRadius, ringPaint);
        }

    }

    /**
     * Applies the pending scale or rotation so the point under the pivot stays fixed on screen.
     * Both flags are cleared afterwards, even when the active layer is neither type, which drops
     * the pending values.
     */
    public final void applyPendingTransform() {
        if (!scalePending && !rotationPending) return;

        Layer active = getActiveLayer();
        float s;

        if (active instanceof ImageLayer) {
            ImageLayer l = (ImageLayer) active;
            s = scalePending ? pendingScale : l.scale;
            int r = rotationPending ? pendingRotation : l.rotation;

            float px = pivotX, py = pivotY;

            float[] p = new float[2];
            Matrix matrix = l.matrix;
            // The pivot is mapped to a bitmap point before the change. If the pivot falls outside
            // the bitmap, the new scale and rotation are applied with no position correction.
            boolean ok = l.mapPointToBitmap(px, py, p);

            l.scale = s;
            l.rotation = r;

            if (!ok) {
                l.invalidateView();
            } else {
                l.computeMatrix(matrix);

                // Keep the pivot at the same bitmap point after the transform
                float[] q = new float[]{p[0], p[1]};
                matrix.mapPoints(q);

                l.translateX += (px - q[0]);
                l.translateY += (py - q[1]);
                l.invalidateView();
            }

        } else if (active instanceof TextSticker) {
            TextSticker l = (TextSticker) active;
            s = scalePending ? pendingScale : l.scale;
            float r = rotationPending ? pendingRotation : l.rotation;
            float px = pivotX, py = pivotY;

            double oRad = Math.toRadians(l.rotation);
            double oc = Math.cos(oRad), os = Math.sin(oRad);

            // The pivot is turned into sticker space (inverse rotation, then divided by the old
            // scale). A zero scale leaves that point at the origin.
            float tx = px - l.x;
            float ty = py - l.y;
            float unscaledLx = 0, unscaledLy = 0;
            if (l.scale != 0) {
                 unscaledLx = (float) (tx * oc + ty * os) / l.scale;
                 unscaledLy = (float) (-tx * os + ty * oc) / l.scale;
            }

            // The new scale is clamped to [0.1, 5.0] before the position is solved.
            l.scale = Math.max(0.1f, Math.min(5.0f, s));
            l.layoutDirty = true;
            l.invalidateView();

            l.rotation = r;
            double nRad = Math.toRadians(l.rotation);
            double nc = Math.cos(nRad), ns = Math.sin(nRad);

            float unscaledRx = unscaledLx * l.scale;
            float unscaledRy = unscaledLy * l.scale;

            // The origin is moved so the same local point lands back on the pivot. Example:
            // rotation 0, scale from 1 to 2, and the pivot 10px right of the origin give local
            // (10,0), so x moves 10px left.
            l.x = px - (float) (unscaledRx * nc - unscaledRy * ns);
            l.y = py - (float) (unscaledRx * ns + unscaledRy * nc);
            l.layoutDirty = true;
            l.invalidateView();
        }

        scalePending = false;
        rotationPending = false;
    }

    /**
     * Where the fill tap started.
     */
    public float downX, downY;

    /**
     * Ends cropping on the active layer, which must be an EditableLayer. The saved transform is
     * restored before the path edit is applied or recorded. A null path ends cropping with no
     * edit.
     */
    public final void commitPath(Path path) {
        EditableLayer target = (EditableLayer) getActiveLayer();
        ((ImageLayer) target).clipped = false;

        if (pendingState != null) {
            ((ImageLayer) target).restoreState(pendingState);
            pendingState = null;
        }

        if (path != null) {
            PathEditAction action = new PathEditAction(target, path, pathLabel);
            HistoryInvoker invoker = getHistoryInvoker();
            if (invoker != null) {
                ((EditHistory) invoker).record(action);
            } else {
                action.execute();
            }
        }

        invalidate();
    }

    private void applyFill(ImageLayer layer, int startX, int startY, int tolerance) {
        Bitmap targetBitmap = layer.bitmap;
        if (targetBitmap == null) return;

        // Any earlier fill is disposed first, so only the latest tap delivers a result.
        if (pendingSubscription != null) {
            DisposableState.dispose(pendingSubscription);
        }

        // Fills from the clamped start pixel with the given tolerance. The two callbacks built on
        // this view receive the success and error results on the main thread.
        FloodFillTask fillTask = new FloodFillTask(targetBitmap, startX, startY, tolerance);
        // The fill runs on IoScheduler.io, and its result is delivered on the main thread
        // to the success or error callback.
        Observable observable = new SubscribeOnObservable(1, fillTask).subscribeOn(IoScheduler.io);
        WorkerScheduler resultScheduler = SchedulerProvider.mainThread();
        FillCallback onSuccess = new FillCallback(this, 0);
        FillCallback onError = new FillCallback(this, 1);
        ConsumerPair consumer = new ConsumerPair(onSuccess, onError, 1);
        try {
            observable.subscribeActual(new ScheduledObserver(consumer, resultScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxErrors.throwIfFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        // Stored only after subscribing succeeds, so onDetachedFromWindow and the next fill can
        // dispose it.
        pendingSubscription = consumer;
    }
}
