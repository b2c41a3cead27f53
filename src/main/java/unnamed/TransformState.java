/*
 * Immutable snapshot of seven transform values of an image layer; each field is final and set once
 * by the constructor, so a saved state cannot change afterwards.
 */
package unnamed;

/** A saved transform of an image layer, which restoreState puts back. */
public final class TransformState {
    public final int rotation;
    public final float scale;
    public final int rotationX;
    public final float translateX;
    public final float translateY;
    public final float skewX;
    public final float skewY;

    /**
     * Arguments follow field order; rotation and rotationX are ints while the other five are
     * floats.
     */
    public TransformState(int rotation, float scale, int rotationX, float translateX, float translateY, float skewX,
            float skewY) {
        this.rotation = rotation;
        this.scale = scale;
        this.rotationX = rotationX;
        this.translateX = translateX;
        this.translateY = translateY;
        this.skewX = skewX;
        this.skewY = skewY;
    }
}
