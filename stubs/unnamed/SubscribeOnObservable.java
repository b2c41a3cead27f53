// Stand-in for RxJava 3's Single.create (kind 0, a BackgroundTask) and Single.fromCallable
// (kind 1, a Callable).
package unnamed;

import java.util.concurrent.Callable;

public final class SubscribeOnObservable extends Observable {
    public final int kind;
    public final Object task;

    public SubscribeOnObservable(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void subscribeActual(final Observer observer) {
        final DisposableSlot slot = new DisposableSlot();
        observer.onSubscribe(slot);
        // This emitter does not stop after its first signal, so a second success reaches the
        // observer. Errors after disposal are dropped, while RxJava's emitter stops after one
        // signal and sends such errors to RxJavaPlugins.
        TaskCallback emitter = new TaskCallback() {
            @Override
            public void onSuccess(Object value) {
                if (!slot.isDisposed()) {
                    observer.onSuccess(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!slot.isDisposed()) {
                    observer.onError(error);
                }
            }
        };
        if (kind == 0) {
            try {
                ((BackgroundTask) task).execute(emitter);
            } catch (Throwable t) {
                RxErrors.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        Object value;
        try {
            value = ((Callable) task).call();
        } catch (Throwable t) {
            RxErrors.throwIfFatal(t);
            emitter.onError(t);
            return;
        }
        if (value == null) {
            emitter.onError(new NullPointerException("The callable returned a null value"));
        } else {
            emitter.onSuccess(value);
        }
    }
}
