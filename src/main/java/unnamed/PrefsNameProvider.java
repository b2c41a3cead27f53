package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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
}
