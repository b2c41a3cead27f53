// Stand-in for Play's AppUpdateInfo, which is also the install state its listeners get: the update
// availability (1 none, 2 available, 3 an update already in progress) and the install status
// (0 unknown, 11 downloaded).
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    public final int availability;
    public final int installStatus;

    public AppUpdateInfo(int availability, int installStatus) {
        this.availability = availability;
        this.installStatus = installStatus;
    }
}
