package unnamed;

import android.net.Uri;

/**
 * One image layer of a saved project: its file and the state that ImageLayer keeps beside its
 * bitmap. b, c translation; d scale; e rotation; f tilt (rotationX); g, h skew; i, j flips;
 * k opacity (0..255); l shown; m the active layer; n, o picture-in-picture copies and step
 * percent; p copies not yet flattened; q, r the uri and name of the image it came from (null when
 * unknown); s the magic-erase tolerance.
 */
public final class LayerEntry {
    public final String fileName;
    public final float b;
    public final float c;
    public final float d;
    public final int e;
    public final int f;
    public final float g;
    public final float h;
    public final boolean i;
    public final boolean j;
    public final int k;
    public final boolean l;
    public final boolean m;
    public final int n;
    public final int o;
    public final boolean p;
    public final String q;
    public final String r;
    public final int s;

    public LayerEntry(String fileName, float b, float c, float d, int e, int f, float g, float h, boolean i,
            boolean j, int k, boolean l, boolean m, int n, int o, boolean p, String q, String r, int s) {
        this.fileName = fileName;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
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
        layer.setTranslation(b, c);
        layer.scale = d;
        layer.setRotation(e);
        layer.rotationX = f;
        layer.setSkew(g, h);
        layer.flipX = i;
        layer.flipY = j;
        layer.setAlpha(k);
        layer.setVisible(l);
        layer.stepCount = n;
        layer.stepPercent = o;
        layer.flattened = p;
        layer.defaultStrokeWidth = s;
    }
}
