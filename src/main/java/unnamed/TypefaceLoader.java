package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads a font from the assets once and hands the same Typeface to every view that asks. */
public final class TypefaceLoader {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
