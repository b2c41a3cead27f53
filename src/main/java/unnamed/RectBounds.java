package unnamed;

/**
 * The crop rectangle of the crop tool, in the layer's bitmap space: its edges, the bounds it may
 * not leave (the bitmap size), its smallest side and the locked aspect ratio (0 means free).
 */
public final class RectBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float maxWidth;
    public float maxHeight;
    public float minSize;
    public float aspectRatio;

    /** Covers the whole of a width by height area with no locked ratio. */
    public final void reset(float width, float height) {
        left = 0f;
        top = 0f;
        right = width;
        bottom = height;
        maxWidth = width;
        maxHeight = height;
        minSize = Math.min(width, height) / 10f;
        aspectRatio = 0f;
    }

    /** Limits value to min..max; when max is below min, min wins. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
