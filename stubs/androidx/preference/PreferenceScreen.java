// Stand-in for AndroidX PreferenceScreen: the root group of a settings list.
package androidx.preference;

public class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(android.preference.PreferenceScreen framework) {
        super(framework);
    }
}
