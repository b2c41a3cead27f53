/*
 * Launches the splash activity with the package's launch intent and checks where it goes. At the
 * SDK level the tests restore to (35), it finishes at once into the home screen. With SDK_INT
 * forced to 30 it shows its logo and opens the home screen after 1.5 s, unless the "splashChk"
 * preference is false, in which case it skips the logo and opens home straight away.
 */
package com.renvetra.picture.paste.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.renvetra.picture.paste.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PrefsNameProvider;

/** The launcher: straight to the home screen on Android 12 and later, else the splash switch decides. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        Application application = RuntimeEnvironment.getApplication();
        // The intent carries the launcher's action and category, as the system sends them when the
        // app icon is tapped.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Opening home means two things: the splash has finished itself, and the next activity it
     * started is MainActivity.
     */
    private static void assertOpensHome(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchGoesStraightToHome() {
        assertOpensHome(launch());
    }

    /** Below Android 12 (the SDK level is set as an older phone reports it) the switch is read. */
    @Test
    public void splashSwitchDecidesBelowAndroid12() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            SplashActivity splash = launch();
            assertNotNull(splash.findViewById(R.id.linear_logo));
            assertFalse(splash.isFinishing());
            // At 1400 ms nothing has started yet, and at 1500 ms the home screen has, so the
            // splash delay falls between those two times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertOpensHome(splash);

            // commit writes synchronously, so the launch on the next line already reads the switch
            // as false.
            PrefsNameProvider.getPreferences(splash).edit().putBoolean("splashChk", false).commit();
            SplashActivity skipped = launch();
            assertNull(skipped.findViewById(R.id.linear_logo));
            assertOpensHome(skipped);
        } finally {
            // Restored in finally, so a failed assertion above cannot leave SDK_INT at 30 for
            // later tests in this sandbox.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
