package unnamed;

import android.graphics.Canvas;
import android.view.View;

/** The canvas that the layers of a view draw on; the view swaps in each frame's canvas. */
public final class CanvasRenderer {
    public final int kind;
    public Canvas canvas;
    public final View view;

    public CanvasRenderer(int kind, Canvas canvas, View view) {
        this.kind = kind;
        this.canvas = canvas;
        this.view = view;
    }
}
