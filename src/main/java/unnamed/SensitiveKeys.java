package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.MainActivity;

import app.listeners.MainCallbacks;
import app.listeners.MainErrorHandler;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Loaders by kind: 5 is the home screen's recent-photo loader. load decodes the picture shown when
 * there is no recent photo; MainCallbacks then looks for the most recent photo (ImageLoadTask
 * kind 1), shows it on the recent tile and a blurred copy behind the screen. Each step runs on a
 * worker thread and reports on the main thread to callback; disposables holds the steps'
 * subscriptions, which the screen disposes when it stops.
 */
public final class SensitiveKeys {
    public final int kind;
    /** The query helper that ImageLoadTask kind 1 is given. */
    public final MediaUtils mediaUtils = new MediaUtils();
    public final ArrayList disposables = new ArrayList();
    public MainActivity callback;

    public SensitiveKeys(int kind) {
        this.kind = kind;
    }

    public final void load(int width, int height) {
        MainActivity activity = this.callback;
        if (activity == null) {
            return;
        }
        final Resources resources = activity.getResources();
        Callable<Bitmap> placeholder = () -> BitmapFactory.decodeResource(resources, R.drawable.img_recent_placeholder);
        Observable source = new SubscribeOnObservable(1, placeholder).subscribeOn(IoScheduler.io);
        ConsumerPair observer = new ConsumerPair(new MainCallbacks(activity, 0), new MainErrorHandler(this, 0), 1);
        source.subscribeActual(new ScheduledObserver(observer, SchedulerProvider.mainThread()));
        disposables.add(observer);
    }
}
