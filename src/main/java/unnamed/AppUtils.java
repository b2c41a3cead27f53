/*
 * Reads the manufacturer, model, device, build id and build type from android.os.Build, lowercases
 * each with a fixed locale, and tests them for substrings naming particular makers, models and
 * devices, with all but one device test run only on a userdebug build type.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

/** The app's device checks. */
public abstract class AppUtils {

    // Evaluates the device checks; their results are not used.
    public static void checkDeviceQuirks() {
        // Locale.ENGLISH keeps lowercasing independent of the device's default locale, so an
        // uppercase I, for example, still becomes a plain i and can match the lowercase literals.
        Locale locale = Locale.ENGLISH;
        String manufacturer = Build.MANUFACTURER.toLowerCase(locale);
        String model = Build.MODEL.toLowerCase(locale);
        String device = Build.DEVICE.toLowerCase(locale);
        String buildId = Build.ID.toLowerCase(locale);
        String buildType = Build.TYPE.toLowerCase(locale);
        // The second maker test runs only when the first one fails.
        if (!manufacturer.contains("samsung")) {
            manufacturer.contains("sony");
        }
        if (manufacturer.contains("samsung")) {
            model.contains("galaxy nexus");
        }
        if (manufacturer.contains("samsung") && model.contains("")) {
            buildId.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("ariesve");
        }
        if (buildType.contains("userdebug")) {
            device.contains("crespo");
        }
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (manufacturer.contains("samsung")) {
            model.contains("");
        }
        // Unlike the other device tests, this one runs on every build type.
        device.contains("cooper");
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("");
        }
        if (buildType.contains("userdebug")) {
            device.contains("xperia u");
        }
    }
}
