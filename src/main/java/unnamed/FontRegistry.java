package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fonts of the text tool, loaded once: the four system families, then every font the app ships
 * in its assets (the root and fonts/), named after the file. typefaceCache keeps the typefaces the
 * tool has looked up by name.
 */
public final class FontRegistry {
    private static FontRegistry instance;

    public final Context context;
    public final ArrayList<FontEntry> fonts = new ArrayList<>();
    public final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    private FontRegistry(Context context) {
        this.context = context;
        fonts.add(new FontEntry("Default", Typeface.DEFAULT));
        fonts.add(new FontEntry("Sans Serif", Typeface.SANS_SERIF));
        fonts.add(new FontEntry("Serif", Typeface.SERIF));
        fonts.add(new FontEntry("Monospace", Typeface.MONOSPACE));
        addAssetFonts("");
        addAssetFonts("fonts");
    }

    public static synchronized FontRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new FontRegistry(context.getApplicationContext());
        }
        return instance;
    }

    private void addAssetFonts(String folder) {
        String[] files;
        try {
            files = context.getAssets().list(folder);
        } catch (IOException e) {
            return;
        }
        if (files == null) {
            return;
        }
        for (String file : files) {
            String lower = file.toLowerCase(Locale.ROOT);
            if (!lower.endsWith(".ttf") && !lower.endsWith(".otf")) {
                continue;
            }
            String path = folder.isEmpty() ? file : folder + "/" + file;
            try {
                fonts.add(new FontEntry(file.substring(0, file.length() - 4), TypefaceLoader.get(context, path)));
            } catch (RuntimeException e) {
                // A font file the platform cannot read is left out of the list.
                ThreadUtils.logError("Unreadable font " + path);
            }
        }
    }
}
