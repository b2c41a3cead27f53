/*
 * Checks that BaseActivity's transitionsEnabled follows the default shared preference "animChk":
 * on when it is unset, off once it is stored as false.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /** The "animChk" switch, written where the settings screen writes it, turns the fades off. */
    @Test
    public void animationSettingReachesTheScreens() {
        // With no preference stored, transitions default to on.
        assertTrue(Robolectric.buildActivity(BaseActivity.class).setup().get().transitionsEnabled);

        // commit writes synchronously, so the second activity, set up after it, reads false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("animChk", false).commit();

        assertFalse(Robolectric.buildActivity(BaseActivity.class).setup().get().transitionsEnabled);
    }
}
