/*
 * Runs tasks on a given Android Handler, either directly through schedule or through workers that
 * share the same handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class HandlerScheduler extends WorkerScheduler {
    public final Handler handler;

    public HandlerScheduler(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    public final Disposable schedule(Runnable run) {
        Handler handler = this.handler;
        HandlerDisposable scheduled = new HandlerDisposable(handler, run);
        // The message is flagged asynchronous so sync barriers do not hold it back, and is sent
        // with zero delay; the returned wrapper is what a caller disposes to cancel the task.
        Message message = Message.obtain(handler, scheduled);
        message.setAsynchronous(true);
        handler.sendMessageDelayed(message, 0L);
        return scheduled;
    }
}
