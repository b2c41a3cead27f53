/*
 * Provider that returns one field of a ViewModule, chosen by switchingId. Id 0 returns the view
 * and id 1 the view state, each passed to Checks.notNull first. Id 2 returns the view config, and
 * any other id the view listener, both without that check.
 */
package unnamed;

import android.view.View;

public final class SwitchedProvider implements InstanceProvider {
    public final int switchingId;
    public final ViewModule daggerProvider;

    public SwitchedProvider(ViewModule daggerProvider, int switchingId) {
        this.switchingId = switchingId;
        this.daggerProvider = daggerProvider;
    }

    @Override
    public final Object get() {
        switch (switchingId) {
            case 0: {
                View v = (View) daggerProvider.view;
                Checks.notNull(v);
                return v;
            }
            case 1: {
                ViewState r = (ViewState) daggerProvider.viewState;
                Checks.notNull(r);
                return r;
            }
            case 2:
                return (ViewConfig) daggerProvider.viewConfig;
            default:
                return (ViewListener) daggerProvider.viewListener;
        }
    }
}
