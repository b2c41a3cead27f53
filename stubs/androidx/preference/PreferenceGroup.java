// Stand-in for AndroidX PreferenceGroup: a framework preference group, searched by key, attached to
// the manager that shows it.
package androidx.preference;

import unnamed.PreferenceManager;

public class PreferenceGroup extends Preference {
    public PreferenceManager manager;

    public PreferenceGroup(android.preference.PreferenceGroup framework) {
        super(framework);
    }

    public Preference findPreference(CharSequence key) {
        android.preference.Preference found = ((android.preference.PreferenceGroup) framework).findPreference(key);
        if (found instanceof android.preference.PreferenceScreen) {
            return new PreferenceScreen((android.preference.PreferenceScreen) found);
        }
        if (found instanceof android.preference.PreferenceGroup) {
            return new PreferenceGroup((android.preference.PreferenceGroup) found);
        }
        return found == null ? null : new Preference(found);
    }

    /** Attaches the group to its manager. */
    public void j(PreferenceManager manager) {
        this.manager = manager;
    }

    /** Detaches the group from its manager when another screen replaces it. */
    public void m() {
        this.manager = null;
    }
}
