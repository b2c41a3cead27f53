package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.renvetra.picture.paste.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import calls.BitmapCall;
import calls.ResizeCall;
import consumers.ValueConsumer;
import deferred.DeferredTask;
import deferred.ScheduledObserver;
import errors.ErrorUtils;
import helpers.TaskHelper;
import mainthread.MainDispatcher;
import models.ImageResult;
import observers.CallbackObserver;
import options.ImageOptions;
import presenters.ActionRunner;
import scheduling.Dispatcher;
import threads.WorkerPool;
import utils.DisplayUtils;
import views.MainView;

/**
 * Steps chain together: type 0 resizes a bitmap and passes it to type 1. Type 1 shows it and
 * builds a background for type 2. Type 2, or any other value, sets the background image.
 */
public final class MainCallbacks implements ValueConsumer {
    public final int type;
    public final MainView activity;

    public MainCallbacks(MainView view, int i) {
        this.type = i;
        this.activity = view;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                MainActivity mainActivity = (MainActivity) this.activity;
                ActionRunner actionRunner = mainActivity.presenter;
                // Without a presenter the bitmap is shown unchanged, and the image cannot be
                // clicked.
                if (actionRunner != null) {
                    int screenWidth = mainActivity.screenWidth;
                    int screenHeight = mainActivity.screenHeight;
                    // With a presenter but a non-positive screen size or no attached view, the
                    // bitmap is dropped and nothing is shown.
                    if (screenHeight > 0 && screenWidth > 0) {
                        MainView view = (MainView) actionRunner.owner;
                        if (view != null) {
                            MainActivity owner = (MainActivity) view;
                            TaskHelper helper = (TaskHelper) actionRunner.scheduler;
                            helper.getClass();
                            ResizeCall task = new ResizeCall(helper, owner, bitmap, screenWidth, screenHeight);
                            // Resizing runs on the worker pool. The result returns through the
                            // main dispatcher to type 1, and errors go to MainErrorHandler type 1.
                            DisplayUtils source = new DeferredTask(task).runOn(WorkerPool.DEFAULT);
                            Dispatcher mainDispatcher = MainDispatcher.get();
                            MainView callbackView = (MainView) actionRunner.owner;
                            // owner is read again here. If it became null since the check above,
                            // this throws NullPointerException.
                            Objects.requireNonNull(callbackView);
                            MainCallbacks onSuccess = new MainCallbacks(callbackView, 1);
                            MainErrorHandler onError = new MainErrorHandler(actionRunner, 1);
                            CallbackObserver observer = new CallbackObserver(onSuccess, onError);
                            Objects.requireNonNull(observer, "observer is null");
                            try {
                                // The observer is recorded only after subscribing succeeds, so a
                                // failed subscription is never added. The cast requires
                                // subscriptions to be an ArrayList.
                                source.subscribeActual(new ScheduledObserver(observer, mainDispatcher));
                                ((ArrayList) actionRunner.subscriptions).add(observer);
                                return;
                            } catch (NullPointerException e) {
                                // The wrapper below is also a NullPointerException, so callers see
                                // one exception type either way.
                                throw e;
                            } catch (Throwable th) {
                                // Non-fatal failures are rethrown wrapped in an NPE
                                ErrorUtils.throwIfFatal(th);
                                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                                nullPointerException.initCause(th);
                                throw nullPointerException;
                            }
                        }
                    }
                } else {
                    mainActivity.imageView.setClickable(false);
                    mainActivity.imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 1:
                ImageResult result = (ImageResult) obj;
                MainActivity mainActivity2 = (MainActivity) this.activity;
                mainActivity2.getClass();
                Uri imageUri = result.uri;
                // A null uri keeps the previous lastImageUri.
                if (imageUri != null) {
                    mainActivity2.lastImageUri = imageUri;
                }
                Bitmap thumbnail = result.thumbnail;
                // Without a thumbnail, presenter or view, no background task starts, but the main
                // image below is still shown.
                if (thumbnail != null) {
                    ActionRunner actionRunner2 = mainActivity2.presenter;
                    if (actionRunner2 != null) {
                        MainView view2 = (MainView) actionRunner2.owner;
                        if (view2 != null) {
                            MainActivity owner2 = (MainActivity) view2;
                            ((TaskHelper) actionRunner2.scheduler).getClass();
                            ImageOptions options = new ImageOptions(2);
                            BitmapCall task2 = new BitmapCall(options, owner2, thumbnail, 0);
                            DisplayUtils source2 = new DeferredTask(task2).runOn(WorkerPool.DEFAULT);
                            Dispatcher mainDispatcher2 = MainDispatcher.get();
                            MainView callbackView2 = (MainView) actionRunner2.owner;
                            Objects.requireNonNull(callbackView2);
                            MainCallbacks onSuccess2 = new MainCallbacks(callbackView2, 2);
                            // The background result goes to type 2. Its error goes to
                            // MainErrorHandler type 2, which changes no view.
                            MainErrorHandler onError2 = new MainErrorHandler(actionRunner2, 2);
                            CallbackObserver observer2 = new CallbackObserver(onSuccess2, onError2);
                            Objects.requireNonNull(observer2, "observer is null");
                            try {
                                source2.subscribeActual(new ScheduledObserver(observer2, mainDispatcher2));
                                ((ArrayList) actionRunner2.subscriptions).add(observer2);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable th) {
                                ErrorUtils.throwIfFatal(th);
                                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                                nullPointerException.initCause(th);
                                throw nullPointerException;
                            }
                        }
                    }
                }
                // A subscription failure above throws before this line, so the image is then never
                // shown.
                mainActivity2.imageView.setImageBitmap(result.image);
                mainActivity2.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (mainActivity2.animated) {
                    mainActivity2.imageView.startAnimation(mainActivity2.fadeAnimation);
                    return;
                }
                return;
            // obj must be a Bitmap here.
            default:
                ((ImageView) ((MainActivity) this.activity).binding.backgroundImage).setImageBitmap((Bitmap) obj);
                return;
        }
    }
}
