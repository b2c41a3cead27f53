package unnamed;

import android.content.pm.InstallSourceInfo;

/** The package that installed an app, from its install source (API 30). */
public final class InstallSourceHelper {
    private InstallSourceHelper() {
    }

    public static String getInstallingPackageName(InstallSourceInfo info) {
        return info.getInstallingPackageName();
    }
}
