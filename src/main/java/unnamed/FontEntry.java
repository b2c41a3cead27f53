package unnamed;

import android.graphics.Typeface;

/** A font the text tool offers: the name its list shows and the typeface. */
public final class FontEntry {
    public final String name;
    public final Typeface typeface;

    public FontEntry(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }
}
