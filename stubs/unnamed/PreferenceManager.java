// Stand-in for AndroidX PreferenceManager: the framework manager of the hosting fragment, which
// stores each preference's value in the default preferences file; the screen on show; and the
// inflation state.
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public final class PreferenceManager {
    public final android.preference.PreferenceManager framework;
    public PreferenceScreen currentScreen;
    public boolean inflating;
    /** Changes held back while inflating; the framework manager writes its own, so it stays null. */
    public SharedPreferences.Editor editor;

    public PreferenceManager(android.preference.PreferenceManager framework) {
        this.framework = framework;
    }
}
