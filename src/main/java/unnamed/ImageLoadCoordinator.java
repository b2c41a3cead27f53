package unnamed;

import android.net.Uri;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

import app.image.AppEnvironment;

import java.util.ArrayList;

/**
 * The editor's image loader. Its decoder decodes through the screen's BitmapLoader and keeps the
 * image saver the export writes with. loadImage decodes a background and posts it to the screen's
 * ProjectViewModel, whose observer sets it; subscriptions holds every load so the screen can
 * dispose them when it ends.
 */
public final class ImageLoadCoordinator {
    public final ManipActivity activity;
    public final ImageDecoder decoder;
    public final FileNameResolver viewModels;
    public final ArrayList subscriptions = new ArrayList();

    public ImageLoadCoordinator(ManipActivity activity, BitmapLoader loader, FileNameResolver viewModels,
            FileNameResolver names) {
        this.activity = activity;
        this.decoder = new ImageDecoder(loader, new FileNameResolver(0, new AppEnvironment(activity, true)), names);
        this.viewModels = viewModels;
    }

    public void loadImage(Uri uri, int width, int height) {
        activity.showLoading();
        ProjectViewModel model = viewModels.getViewModel();
        ConsumerPair observer = new ConsumerPair(model.state::setValue, new ManipCallbacks(activity, 10), 1);
        decoder.decode(uri, width, height).subscribe(observer);
        subscriptions.add(observer);
    }
}
