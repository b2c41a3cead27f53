// Stand-in for RxJava 3's Single: a source of one value, subscribed to by an Observer.
package unnamed;

public abstract class Observable {
    public abstract void subscribeActual(Observer observer);

    /**
     * RxJava's Single.subscribe throws NullPointerException on a null observer and applies plugin
     * hooks; this stub hands it straight to subscribeActual.
     */
    public final void subscribe(Observer observer) {
        subscribeActual(observer);
    }

    /** Subscribes to this source on the scheduler's thread. */
    public final Observable subscribeOn(final WorkerScheduler scheduler) {
        final Observable upstream = this;
        return new Observable() {
            @Override
            public void subscribeActual(final Observer observer) {
                final DisposableContainer held = new DisposableContainer(0);
                observer.onSubscribe(held);
                held.add(scheduler.schedule(() -> upstream.subscribeActual(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        held.add(disposable);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                })));
            }
        };
    }
}
