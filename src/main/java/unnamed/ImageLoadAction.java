package unnamed;

import android.graphics.Bitmap;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

/**
 * Receives a finished load, by kind: 0 adds a decoded image to the canvas in target as a new
 * active layer (owner is the editor's ImageLoadCoordinator; with flag set, as a picked photo
 * layer that also goes to the effect preview); 1 a finished save, whose value is the project's id
 * (owner is the ProjectManager, target the saved ProjectSnapshot, flag set for a new project).
 */
public final class ImageLoadAction implements ValueConsumer {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final boolean flag;

    public ImageLoadAction(int kind, Object owner, Object target, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                ((ProjectManager) owner).onSaved((String) value, (ProjectSnapshot) target, flag);
                break;
            default: {
                BackgroundImage image = (BackgroundImage) value;
                ManipActivity activity = ((ImageLoadCoordinator) owner).activity;
                // Loading is hidden before the checks, so it clears on failure too.
                activity.hideLoading();
                Bitmap bitmap = image.bitmap;
                // bitmap, uri and name must all be non-null. Otherwise only the load error is shown.
                if (bitmap != null && image.uri != null && image.name != null) {
                    // Cache the bitmap under its uri if it isn't cached yet
                    BitmapLruCache cache = activity.bitmapCache.cache;
                    if (cache.get(image.uri) == null) {
                        cache.put(image.uri, bitmap);
                    }
                    ((ObjectDraw) target).addLayer(new ImageLayer(new ImageSource(bitmap, image.uri, image.name)));
                    // An added layer is an edit an open project has not saved yet
                    activity.markDirty();
                    if (flag) {
                        activity.updateGpuImage(bitmap);
                    }
                    return;
                }
                activity.showLoadError(null);
                break;
            }
        }
    }
}
