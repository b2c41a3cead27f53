package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvetra.picture.paste.R;

/** The app's settings live in the default preferences file, which the settings screen writes. */
public final class PrefsNameProvider {
    private PrefsNameProvider() {
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }

    /** Writes the settings screen's defaults for the switches not set yet. */
    public static void init(Context context) {
        android.preference.PreferenceManager.setDefaultValues(context, R.xml.settings_menu, false);
    }
}
