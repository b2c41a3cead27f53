/*
 * Immutable value that describes the running app: its package name, version name, build version,
 * the current process and a list of process details. Equality, hashing and the text form cover
 * those fields plus the device manufacturer, which is read from Build.MANUFACTURER on each call
 * instead of being stored.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class AppInfo {
    public final String packageName;
    public final String versionName;
    public final String appBuildVersion;
    public final ProcessDetails currentProcessDetails;
    /**
     * ArrayList equality depends on order, so two lists with the same process details in a
     * different order make the objects unequal.
     */
    public final ArrayList appProcessDetails;

    public AppInfo(String packageName, String versionName, String appBuildVersion, ProcessDetails currentProcessDetails, ArrayList appProcessDetails) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo otherApp = (AppInfo) other;
        // packageName is dereferenced directly, so it must be non-null; the two version strings
        // are compared through Equality.areEqual instead.
        if (!this.packageName.equals(otherApp.packageName) || !Equality.areEqual(this.versionName, otherApp.versionName) || !Equality.areEqual(this.appBuildVersion, otherApp.appBuildVersion)) {
            return false;
        }
        // The manufacturer is read from Build.MANUFACTURER at call time, so it is the same for
        // every instance in the process.
        String deviceManufacturer = Build.MANUFACTURER;
        return Equality.areEqual(deviceManufacturer, deviceManufacturer) && this.currentProcessDetails.equals(otherApp.currentProcessDetails) && this.appProcessDetails.equals(otherApp.appProcessDetails);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the 31 multiplier in this order: packageName, versionName,
        // appBuildVersion, manufacturer, current process, process list. Every one of them must be
        // non-null here, or the call throws.
        return this.appProcessDetails.hashCode() + ((this.currentProcessDetails.hashCode() + ((Build.MANUFACTURER.hashCode() + ((this.appBuildVersion.hashCode() + ((this.versionName.hashCode() + (this.packageName.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + Build.MANUFACTURER + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ')';
    }
}
