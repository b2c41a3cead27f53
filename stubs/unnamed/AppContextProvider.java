// Stand-in for Rollbar Android's context provider: the item's context is the app's package.
package unnamed;

import android.content.Context;

import com.rollbar.notifier.provider.Provider;

public final class AppContextProvider implements Provider<String> {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public String provide() {
        return context.getPackageName();
    }
}
