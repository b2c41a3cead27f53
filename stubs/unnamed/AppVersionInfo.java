// Stand-in for Rollbar Android's client-provider builder: the app's version for the items.
package unnamed;

public final class AppVersionInfo {
    public int capacity;
    public int versionCode;
    public String versionName;
}
