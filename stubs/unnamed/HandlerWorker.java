// Stand-in for RxAndroid's HandlerScheduler worker: posts work to a Handler.
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class HandlerWorker extends Worker {
    public final Handler handler;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run) {
        if (disposed) {
            return DisposableState.DISPOSED;
        }
        // Unlike RxAndroid's worker, run is not null-checked and is not passed through
        // RxJavaPlugins.onSchedule.
        HandlerDisposable scheduled = new HandlerDisposable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        message.obj = this;
        handler.sendMessage(message);
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return DisposableState.DISPOSED;
        }
        return scheduled;
    }

    @Override
    public void dispose() {
        super.dispose();
        handler.removeCallbacksAndMessages(this);
    }
}
