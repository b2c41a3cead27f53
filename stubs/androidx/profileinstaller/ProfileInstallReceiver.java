// Stand-in for AndroidX ProfileInstaller's receiver: a broadcast receiver that reports a result
// code; there are no profiles to install here.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
