/*
 * Shared singleton whose getVersionCode forwards directly to Platform.versionCode on each call.
 */
package system;

import platform.Platform;

public final class SystemInfo {
    public static final SystemInfo INSTANCE = new SystemInfo();

    public final int getVersionCode() { return Platform.versionCode();  }
}
