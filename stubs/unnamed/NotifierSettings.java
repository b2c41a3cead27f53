// Stand-in for Rollbar's config: the builder's values as a rollbar-java Config, plus the sender,
// the uncaught-errors switch and the telemetry store that AppStart reads back.
package unnamed;

import com.rollbar.notifier.config.Config;
import com.rollbar.notifier.config.ConfigBuilder;
import com.rollbar.notifier.sender.Sender;

public final class NotifierSettings {
    public final Config config;
    public final Sender sender;
    public final boolean handleUncaughtErrors;
    public final TelemetryStore telemetry;

    public NotifierSettings(NotifierSettingsBuilder builder) {
        this.sender = builder.sender;
        this.handleUncaughtErrors = builder.handleUncaughtErrors;
        this.telemetry = builder.telemetry;
        ConfigBuilder config = ConfigBuilder.withAccessToken(builder.accessToken)
                .endpoint(builder.endpoint)
                .environment(builder.environment)
                .platform(builder.platform)
                .framework(builder.framework)
                .language(builder.language)
                .client(builder.appProvider)
                .context(builder.contextProvider)
                .sender(builder.sender)
                .handleUncaughtErrors(builder.handleUncaughtErrors);
        if (builder.jsonSerializer != null) {
            config.jsonSerializer(builder.jsonSerializer);
        }
        this.config = config.build();
    }
}
