// Stand-in for Play's AppUpdateOptions: the update type (0 flexible, 1 immediate).
package com.google.android.play.core.appupdate;

/**
 * Keeps only the type, without Play's asset-pack deletion flag.
 */
public final class AppUpdateOptions {
    public final int type;

    private AppUpdateOptions(int type) {
        this.type = type;
    }

    public static Builder builder(int type) {
        return new Builder(type);
    }

    public static final class Builder {
        public final int type;

        public Builder(int type) {
            this.type = type;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(type);
        }
    }
}
