/*
 * Static wrapper around PackageManager.getInstallSourceInfo, which exists from API 30 and throws
 * NameNotFoundException for an unknown package.
 */
package unnamed;

import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;

/** The install source of a package, from API 30. */
public final class InstallSourceInfoHelper {
    private InstallSourceInfoHelper() {
    }

    public static InstallSourceInfo getInstallSourceInfo(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getInstallSourceInfo(packageName);
    }
}
