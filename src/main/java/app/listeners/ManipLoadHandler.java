/*
 * Handles one loaded image for the editor, reaching the activity through the ActionRunner's
 * subscriptions field cast to ManipActivity. When bitmap, uri and path are all present, the bitmap
 * goes through the activity's bitmapCache, is wrapped in an ImageLayer and is added to the view.
 * Otherwise showLoadError runs.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.google.android.gms.internal.ads.r1_2;

import consumers.ValueConsumer;
import containers.LayerContainer;
import editor.EditorHost;
import images.LoadedImage;
import layers.ImageLayer;
import presenters.ActionRunner;
import sources.ImageSource;

public final class ManipLoadHandler implements ValueConsumer {
    public final ActionRunner owner;
    /**
     * This must be an ObjectDraw, because consume casts it to add the layer.
     */
    public final LayerContainer view;
    /**
     * When true, a successful load also passes the bitmap to showImage after the layer is added.
     */
    public final boolean saveOnLoad;

    public ManipLoadHandler(ActionRunner actionRunner, LayerContainer view, boolean z) {
        this.owner = actionRunner;
        this.view = view;
        this.saveOnLoad = z;
    }

    @Override
    public final void consume(Object obj) {
        LoadedImage image = (LoadedImage) obj;
        ManipActivity manipActivity = (ManipActivity) (EditorHost) this.owner.subscriptions;
        manipActivity.hideLoading();
        Bitmap bitmap = image.bitmap;
        if (!(bitmap == null || image.uri == null)) {
            String str = image.path;
            if (str != null) {
                // Cache the bitmap under its URI if it isn't cached yet
                r1_2 cache = (r1_2) manipActivity.bitmapCache.store;
                if (((Bitmap) cache.c(image.uri)) == null) {
                    cache.d(image.uri, bitmap);
                }
                ImageLayer layer = new ImageLayer(new ImageSource(bitmap, image.uri, str));
                ((ObjectDraw) this.view).addLayer(layer);
                if (this.saveOnLoad) {
                    manipActivity.showImage(bitmap);
                    return;
                }
                return;
            }
        }
        manipActivity.showLoadError();
    }
}
