package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

import java.util.ArrayList;

/**
 * The finish screen's work: host is the FinishActivity, repository the ImageRepository whose
 * loader decodes its image, and subscriptions the running loads, saves and shares that onDestroy
 * ends. applyResult shows the image that an intent's EXTRA_MERGED_IMAGE names.
 */
public final class ImageSaver {
    public Object host;
    public Object repository;
    public Object subscriptions;

    /**
     * Decodes the image at about the given size, a content uri or a file path, and hands it to
     * FinishActivityCallback kind 0; a missing path or a failed decode goes to kind 1, which
     * closes the screen.
     */
    public void applyResult(int width, int height, Intent intent) {
        FinishActivity activity = (FinishActivity) host;
        String path = intent.getStringExtra("EXTRA_MERGED_IMAGE");
        FinishActivityCallback onError = new FinishActivityCallback(activity, 1);
        if (path == null || path.isEmpty()) {
            onError.accept(null);
            return;
        }
        BitmapLoader loader = (BitmapLoader) ((ImageRepository) repository).loader;
        Observable source = path.startsWith("content://")
                ? loader.loadUri(Uri.parse(path), width, height)
                : BitmapLoader.loadPath(path, width, height);
        ConsumerPair observer = new ConsumerPair(new FinishActivityCallback(activity, 0), onError, 1);
        source.subscribe(observer);
        ((ArrayList) subscriptions).add(observer);
    }
}
