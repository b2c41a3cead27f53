// Stand-in for Rollbar Android's client provider: the device and app version of each item.
package unnamed;

import android.os.Build;

import com.rollbar.api.payload.data.Client;
import com.rollbar.notifier.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public final class AppProvider implements Provider<Client> {
    public final AppVersionInfo versionInfo;

    public AppProvider(AppVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public Client provide() {
        Map<String, Object> android = new HashMap<>();
        android.put("phone_model", Build.MODEL);
        android.put("android_version", Build.VERSION.RELEASE);
        android.put("code_version", versionInfo.versionCode);
        android.put("version_name", versionInfo.versionName);
        return new Client.Builder().addClient("android", android).build();
    }
}
