// Stand-in for RxAndroid's ScheduledRunnable: work posted to a Handler that disposing removes.
package unnamed;

import android.os.Handler;

public final class HandlerDisposable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable delegate;
    public volatile boolean disposed;

    public HandlerDisposable(Handler handler, Runnable delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (!disposed) {
            // A throw propagates from here, while RxAndroid hands it to RxJavaPlugins.onError.
            delegate.run();
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
