/*
 * Builds one of five objects for a host activity on each create call, chosen by the kind fixed at
 * construction. Kind 0 reports the activity fully drawn, 1 builds a reporter around that kind-0
 * action, 2 registers a new state holder as an observer, 3 builds a view-model factory, and any
 * other kind builds a back dispatcher.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ActivityInitializer implements LazyFactory {
    public final int kind;
    public final HostActivity activity;

    public ActivityInitializer(HostActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object create() {
        int i = this.kind;
        HostActivity host = this.activity;
        switch (i) {
            case 0:
                host.reportFullyDrawn();
                return VoidValue.INSTANCE;
            case 1:
                // The reporter gets a kind-0 initializer for the same host as its action, together
                // with the host's report executor.
                return new DrawnReporter(host.reportExecutor, new ActivityInitializer(host, 0));
            case 2:
                StateHolder holder = new StateHolder();
                host.getStateOwner().getStateRegistry().observers.add(holder);
                return holder;
            case 3:
                // The extras are null when the activity has no intent.
                return new ViewModelFactory(host.getApplication(), host, host.getIntent() != null ? host.getIntent().getExtras() : null);
            default:
                BackDispatcher dispatcher = new BackDispatcher(new ActivityAction(host, 0));
                // Below API 33 the dispatcher is returned with no lifecycle observer attached.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration has to happen on the main thread
                    if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        // Off the main thread, a kind-4 DispatchRunnable is posted to the main
                        // looper, so the dispatcher can be returned before that runnable has run.
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(4, host, dispatcher));
                    } else {
                        host.lifecycle.addObserver(new BackDispatcherObserver(dispatcher, host));
                    }
                }
                return dispatcher;
        }
    }
}
