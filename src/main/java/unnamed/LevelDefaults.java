package unnamed;

import java.util.ArrayList;

/**
 * The before/after screen's loads: activity is the BeforeAfterActivity, loader the BitmapLoader
 * that decodes both images, and disposables the running loads that onDestroy ends.
 */
public final class LevelDefaults {
    public final Object activity;
    public final Object loader;
    public final Object disposables = new ArrayList<>();

    public LevelDefaults(Object activity, Object loader) {
        this.activity = activity;
        this.loader = loader;
    }
}
