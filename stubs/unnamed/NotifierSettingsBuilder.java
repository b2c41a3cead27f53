// Stand-in for Rollbar's config builder as AppStart fills it: the fields become NotifierSettings.
package unnamed;

import com.rollbar.notifier.provider.Provider;
import com.rollbar.notifier.sender.Sender;
import com.rollbar.notifier.sender.json.JsonSerializer;

public final class NotifierSettingsBuilder {
    public String accessToken;
    public String endpoint;
    public String environment;
    public String platform;
    public String framework;
    public String language;
    public AppProvider appProvider;
    public Provider<String> contextProvider;
    public Sender sender;
    public JsonSerializer jsonSerializer;
    public boolean handleUncaughtErrors = true;
    public MiscHelper fallbackSource;
    public TelemetryStore telemetry;

    public NotifierSettingsBuilder(String accessToken) {
        this.accessToken = accessToken;
    }
}
