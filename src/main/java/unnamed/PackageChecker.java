package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The package manager through which the billing manager checks that the Play Store is there. */
public final class PackageChecker {
    public final PackageManager target;

    public PackageChecker(Context context) {
        this.target = context.getPackageManager();
    }
}
