package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has bought the removal of ads. Only the billing code sets it, from the
 * purchases that Play Billing reports.
 */
public final class PremiumState {
    public final SharedPreferences prefs;

    public PremiumState(Context context) {
        this.prefs = context.getSharedPreferences("premium_state", Context.MODE_PRIVATE);
    }

    public static PremiumState getInstance(Context context) {
        return new PremiumState(context);
    }

    public boolean isPremium() {
        return prefs.getBoolean("ads_removed", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("ads_removed", premium).apply();
    }
}
