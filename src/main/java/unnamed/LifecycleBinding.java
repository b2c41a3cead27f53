/*
 * Ties a state provider to a lifecycle. attach registers the provider with a registry under the
 * tag and starts observing the lifecycle. ON_DESTROY clears the attached flag and removes the
 * observer, so the same binding can attach again later. A second attach without a destroy in
 * between goes to Checks.stateError.
 */
package unnamed;

public final class LifecycleBinding implements LifecycleEventListener, AutoCloseable {
    public final StateHandle holder;
    public boolean attached;
    public final String tag;

    public LifecycleBinding(String tag, StateHandle holder) {
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public final void close() {
    }

    public final void attach(StateProviderRegistry registry, LifecycleTracker lifecycle) {
        if (!attached) {
            attached = true;
            lifecycle.addObserver(this);
            // The holder's delegate must carry a StateProvider, or this cast throws.
            StateProvider value = (StateProvider) holder.delegate.provider;

            registry.registerProvider(tag, value);
            return;
        }
        Checks.stateError("Already attached to lifecycleOwner");
    }
}
