package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.renvetra.picture.paste.ui.activities.MainActivity;

import java.util.Objects;

import calls.BitmapCall;
import unnamed.ImageLoadTask;
import unnamed.ValueConsumer;
import unnamed.SubscribeOnObservable;
import unnamed.ScheduledObserver;
import unnamed.RxErrors;
import unnamed.MediaUtils;
import unnamed.SchedulerProvider;
import unnamed.BitmapResult;
import unnamed.ConsumerPair;
import options.ImageOptions;
import unnamed.SensitiveKeys;
import unnamed.WorkerScheduler;
import unnamed.IoScheduler;
import unnamed.Observable;

/**
 * The home screen's recent-photo steps (the loader, SensitiveKeys kind 5, starts them). They chain
 * together: type 0 takes the picture shown when there is no recent photo, looks for the most
 * recent photo at the screen's size and passes the result to type 1. Type 1 shows it and builds a
 * blurred background for type 2. Type 2, or any other value, sets the background image.
 */
public final class MainCallbacks implements ValueConsumer {
    public final int type;
    public final MainActivity activity;

    public MainCallbacks(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                MainActivity mainActivity = this.activity;
                SensitiveKeys actionRunner = mainActivity.mediaLoader;
                // Without a loader the bitmap is shown unchanged, and the image cannot be
                // clicked.
                if (actionRunner != null) {
                    int screenWidth = mainActivity.screenWidth;
                    int screenHeight = mainActivity.screenHeight;
                    // With a loader but a non-positive screen size or no attached view, the
                    // bitmap is dropped and nothing is shown.
                    if (screenHeight > 0 && screenWidth > 0) {
                        MainActivity view = actionRunner.callback;
                        if (view != null) {
                            MediaUtils helper = actionRunner.mediaUtils;
                            helper.getClass();
                            ImageLoadTask task = new ImageLoadTask(helper, view, bitmap, screenWidth, screenHeight);
                            // The search runs on a worker thread. The result returns on the main
                            // thread to type 1, and errors go to MainErrorHandler type 1.
                            Observable source = new SubscribeOnObservable(0, task).subscribeOn(IoScheduler.io);
                            WorkerScheduler mainDispatcher = SchedulerProvider.mainThread();
                            MainActivity callbackView = actionRunner.callback;
                            // callback is read again here. If it became null since the check above,
                            // this throws NullPointerException.
                            Objects.requireNonNull(callbackView);
                            MainCallbacks onSuccess = new MainCallbacks(callbackView, 1);
                            MainErrorHandler onError = new MainErrorHandler(actionRunner, 1);
                            ConsumerPair observer = new ConsumerPair(onSuccess, onError, 1);
                            Objects.requireNonNull(observer, "observer is null");
                            try {
                                // The observer is recorded only after subscribing succeeds, so a
                                // failed subscription is never added.
                                source.subscribeActual(new ScheduledObserver(observer, mainDispatcher));
                                actionRunner.disposables.add(observer);
                                return;
                            } catch (NullPointerException e) {
                                // The wrapper below is also a NullPointerException, so callers see
                                // one exception type either way.
                                throw e;
                            } catch (Throwable th) {
                                // Non-fatal failures are rethrown wrapped in an NPE
                                RxErrors.throwIfFatal(th);
                                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                                nullPointerException.initCause(th);
                                throw nullPointerException;
                            }
                        }
                    }
                } else {
                    mainActivity.btnRecent.setClickable(false);
                    mainActivity.btnRecent.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 1:
                BitmapResult result = (BitmapResult) obj;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.getClass();
                Uri imageUri = result.uri;
                // A null uri keeps the previous recentUri.
                if (imageUri != null) {
                    mainActivity2.recentUri = imageUri;
                }
                Bitmap thumbnail = result.thumbnail;
                // Without a thumbnail, loader or view, no background task starts, but the main
                // image below is still shown.
                if (thumbnail != null) {
                    SensitiveKeys actionRunner2 = mainActivity2.mediaLoader;
                    if (actionRunner2 != null) {
                        MainActivity view2 = actionRunner2.callback;
                        if (view2 != null) {
                            actionRunner2.mediaUtils.getClass();
                            ImageOptions options = new ImageOptions(2);
                            BitmapCall task2 = new BitmapCall(options, view2, thumbnail, 0);
                            Observable source2 = new SubscribeOnObservable(0, task2).subscribeOn(IoScheduler.io);
                            WorkerScheduler mainDispatcher2 = SchedulerProvider.mainThread();
                            MainActivity callbackView2 = actionRunner2.callback;
                            Objects.requireNonNull(callbackView2);
                            MainCallbacks onSuccess2 = new MainCallbacks(callbackView2, 2);
                            // The background result goes to type 2. Its error goes to
                            // MainErrorHandler type 2, which changes no view.
                            MainErrorHandler onError2 = new MainErrorHandler(actionRunner2, 2);
                            ConsumerPair observer2 = new ConsumerPair(onSuccess2, onError2, 1);
                            Objects.requireNonNull(observer2, "observer is null");
                            try {
                                source2.subscribeActual(new ScheduledObserver(observer2, mainDispatcher2));
                                actionRunner2.disposables.add(observer2);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable th) {
                                RxErrors.throwIfFatal(th);
                                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                                nullPointerException.initCause(th);
                                throw nullPointerException;
                            }
                        }
                    }
                }
                // A subscription failure above throws before this line, so the image is then never
                // shown.
                mainActivity2.btnRecent.setImageBitmap(result.image);
                mainActivity2.btnRecent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (mainActivity2.transitionsEnabled) {
                    mainActivity2.btnRecent.startAnimation(mainActivity2.fadeInAnimation);
                    return;
                }
                return;
            // obj must be a Bitmap here.
            default:
                this.activity.binding.imgRecentFull.setImageBitmap((Bitmap) obj);
                return;
        }
    }
}
