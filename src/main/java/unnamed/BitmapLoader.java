package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes the images of a screen (context) at about the given size on the io scheduler and
 * delivers them on the main thread: a content uri as ImageLoadTask kind 0 does, a file path with
 * the same sampling. Kind 8 is the loader of the finish, frame and before/after screens.
 */
public final class BitmapLoader {
    public final int kind;
    public final Context context;

    public BitmapLoader(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public Observable loadUri(Uri uri, int width, int height) {
        ImageLoadTask task = new ImageLoadTask(new ContextHolder((BaseActivity) context), uri, width, height, 0);
        return onMainThread(new SubscribeOnObservable(0, task).subscribeOn(IoScheduler.io));
    }

    public static Observable loadPath(String path, int width, int height) {
        BackgroundTask task = callback -> {
            Bitmap bitmap;
            try (FileInputStream input = new FileInputStream(path)) {
                bitmap = BitmapUtils.decodeSampled(input.getFD(), width, height);
            } catch (IOException e) {
                callback.onError(e);
                return;
            }
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onError(new Exception("Failed to decode bitmap from file"));
            }
        };
        return onMainThread(new SubscribeOnObservable(0, task).subscribeOn(IoScheduler.io));
    }

    /** The source, with its result or error handed on on the main thread. */
    public static Observable onMainThread(Observable source) {
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                source.subscribe(new ScheduledObserver(observer, SchedulerProvider.mainThread()));
            }
        };
    }
}
