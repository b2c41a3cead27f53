package unnamed;

/**
 * The running shoelace sum of a freehand crop outline: its first and last points and whether it
 * has any, so the enclosed area is known when the finger lifts.
 */
public final class PolygonArea {
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    public float areaSum;
    public boolean hasPoints;

    public final void clear() {
        areaSum = 0f;
        hasPoints = false;
    }
}
