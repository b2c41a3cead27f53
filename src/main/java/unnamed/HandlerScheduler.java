package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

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
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        if (timeUnit != null) {
            Handler handler = this.handler;
            HandlerDisposable scheduled = new HandlerDisposable(handler, run);
            Message obtain = Message.obtain(handler, scheduled);
            obtain.setAsynchronous(true);
            handler.sendMessageDelayed(obtain, 0L);
            return scheduled;
        }
        InsetsListener.fail("unit == null");
        return null;
    }
}
