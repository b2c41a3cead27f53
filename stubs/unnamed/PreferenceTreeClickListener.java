// Stand-in for AndroidX Preference.OnPreferenceClickListener as the settings fragment implements
// it: gets the clicked preference.
package unnamed;

import androidx.preference.Preference;

public interface PreferenceTreeClickListener {
    boolean onPreferenceTreeClick(Preference preference);
}
