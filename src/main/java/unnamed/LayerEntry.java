package unnamed;

import android.net.Uri;

/**
 * One image layer of a saved project: its file and the state that ImageLayer keeps beside its
 * bitmap: translation, scale, rotation, tilt (rotationX), skew, flips, opacity (0..255), whether it
 * is shown and whether it is the active layer, the picture-in-picture copies and step percent and
 * whether they are not yet flattened, the uri and name of the image it came from (null when
 * unknown), and the magic-erase tolerance.
 */
public final class LayerEntry {
    public final String fileName;
    public final float x;
    public final float y;
    public final float scale;
    public final int rotation;
    public final int tilt;
    public final float skewX;
    public final float skewY;
    public final boolean flipX;
    public final boolean flipY;
    public final int alpha;
    public final boolean visible;
    public final boolean active;
    public final int copies;
    public final int copyStep;
    public final boolean copiesPending;
    public final String sourceUri;
    public final String sourceName;
    public final int tolerance;

    public LayerEntry(String fileName, float x, float y, float scale, int rotation, int tilt, float skewX, float skewY,
            boolean flipX, boolean flipY, int alpha, boolean visible, boolean active, int copies, int copyStep,
            boolean copiesPending, String sourceUri, String sourceName, int tolerance) {
        this.fileName = fileName;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.tilt = tilt;
        this.skewX = skewX;
        this.skewY = skewY;
        this.flipX = flipX;
        this.flipY = flipY;
        this.alpha = alpha;
        this.visible = visible;
        this.active = active;
        this.copies = copies;
        this.copyStep = copyStep;
        this.copiesPending = copiesPending;
        this.sourceUri = sourceUri;
        this.sourceName = sourceName;
        this.tolerance = tolerance;
    }

    /** The layer's state; the file name is given when the project is written. */
    public static LayerEntry of(ImageLayer layer) {
        ImageSource source = layer.model;
        Uri uri = source == null ? null : source.uri;
        return new LayerEntry(null, layer.translateX, layer.translateY, layer.scale, layer.rotation,
                layer.rotationX, layer.skewX, layer.skewY, layer.flipX, layer.flipY,
                layer.bitmapPaint.getAlpha(), layer.visible, layer.isEnabled(), layer.stepCount,
                layer.stepPercent, layer.flattened, uri == null ? null : uri.toString(),
                source == null ? null : source.name, layer.defaultStrokeWidth);
    }

    /** Gives a layer rebuilt from its file this entry's state. */
    public void applyTo(ImageLayer layer) {
        layer.setTranslation(x, y);
        layer.scale = scale;
        layer.setRotation(rotation);
        layer.rotationX = tilt;
        layer.setSkew(skewX, skewY);
        layer.flipX = flipX;
        layer.flipY = flipY;
        layer.setAlpha(alpha);
        layer.setVisible(visible);
        layer.stepCount = copies;
        layer.stepPercent = copyStep;
        layer.flattened = copiesPending;
        layer.defaultStrokeWidth = tolerance;
    }
}
