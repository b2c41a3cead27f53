package unnamed;

/**
 * The frame that the frame screen draws around the image: its colour, its width (size), the
 * rounding of the image's corners inside it (offset) and the rounding of its outer corners
 * (cornerRadius). Sizes are in dp; the compute methods keep each one inside the limits that the
 * image allows, with dp = px / scale.
 */
public final class FrameStyle {
    public int color;
    public float size;
    public float offset;
    public float cornerRadius;

    /** The width: at most a fifth of the shorter side, and never more than 100dp. */
    public static float computeFrameSize(float size, int width, int height, float scale) {
        float max = Math.min(100.0F, Math.min(width, height) * 0.2F / scale);
        return clamp(size, max);
    }

    /** The inner rounding: at most half the shorter side less the frame's width. */
    public static float computeOffset(float offset, int width, int height, float framePixels, float scale) {
        float max = (Math.min(width, height) / 2.0F - framePixels) / scale;
        return clamp(offset, max);
    }

    /**
     * The outer rounding: at most half the shorter side. The inner rounding does not bound it, so
     * a square frame may hold a rounded image and the other way round.
     */
    public static float computeRadius(float cornerRadius, float offset, int width, int height,
                                      float framePixels, float scale) {
        float max = Math.min(width, height) / 2.0F / scale;
        return clamp(cornerRadius, max);
    }

    public static float clamp(float value, float max) {
        return Math.max(0.0F, Math.min(value, Math.max(0.0F, max)));
    }
}
