/*
 * Holds an app id and an AppInfo, and adds the device model and OS release from android.os.Build,
 * the production log environment and a fixed SDK version string to hashing and text output without
 * storing them.
 */
package unnamed;

import android.os.Build;

/** App identifying information. */
public final class ApplicationInfo {
    public final String appId;
    public final AppInfo androidAppInfo;

    public ApplicationInfo(final String appId, final AppInfo androidAppInfo) {
        String model = Build.MODEL;
        String str = Build.VERSION.RELEASE;
        // Each getClass call throws NullPointerException when its value is null, so a null appId,
        // model or release fails construction.
        appId.getClass();
        model.getClass();
        str.getClass();
        this.appId = appId;
        this.androidAppInfo = androidAppInfo;
    }
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ApplicationInfo) {
            final ApplicationInfo applicationInfo = (ApplicationInfo)o;
            // Equality is decided by appId and then by androidAppInfo.equals, which needs a
            // non-null androidAppInfo on this side.
            if (ObjectUtils.areEqual(this.appId, applicationInfo.appId)) {
                String model = Build.MODEL;
                if (ObjectUtils.areEqual(model, model)) {
                    String str = Build.VERSION.RELEASE;
                    if (ObjectUtils.areEqual(str, str)) {
                        return this.androidAppInfo.equals(applicationInfo.androidAppInfo);
                    }
                }
            }
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // The Build values, the log environment and the 49441081 term are the same for every
        // instance in a process, so only appId and androidAppInfo make hashes differ.
        return (LogEnvironment.LOG_ENVIRONMENT_PROD.hashCode() + (Build.VERSION.RELEASE.hashCode() + (((this.appId.hashCode() * 31 + Build.MODEL.hashCode()) * 31 + 49441081) * 31)) * 31) * 31 + this.androidAppInfo.hashCode();
    }
    @Override
    public final String toString() {
        return "ApplicationInfo(appId=" + this.appId + ", deviceModel=" + Build.MODEL + ", sessionSdkVersion=" + "4.0.1" + ", osVersion=" + Build.VERSION.RELEASE + ", logEnvironment=" + LogEnvironment.LOG_ENVIRONMENT_PROD + ", androidAppInfo=" + this.androidAppInfo + ')';
    }
}
