// Stand-in for AndroidX Preference: a handle on a framework (android.preference) preference, which
// shows itself as a row and stores its own value.
package androidx.preference;

import unnamed.PreferenceTreeClickListener;

public class Preference {
    public final android.preference.Preference framework;

    public Preference(android.preference.Preference framework) {
        this.framework = framework;
    }

    public String getKey() {
        return framework.getKey();
    }

    public void setSummary(CharSequence summary) {
        framework.setSummary(summary);
    }

    public void setOnPreferenceClickListener(PreferenceTreeClickListener listener) {
        framework.setOnPreferenceClickListener(clicked -> listener.onPreferenceTreeClick(this));
    }
}
