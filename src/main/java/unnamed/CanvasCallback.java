package unnamed;

/** Receives a pixel map (the grid) to lay over the editor's canvas. */
public interface CanvasCallback {
    void onCanvasReady(Object canvas);
}
