/*
 * Async step in config syncing, picked by tag: tag 0 handles a fetched config, and any other tag
 * handles a failure.
 */
package unnamed;

import java.util.List;

public final class TaskContinuation implements AsyncTransform {
    public final ConfigSync owner;

    public TaskContinuation(ConfigSync configSync, int tag) {
        switchedTag = tag;
        owner = configSync;
    }

    public final int switchedTag;

    @Override
    public final PendingResult apply(Object object) {
        switch (switchedTag) {
            case 0:
                ProtoMessageConfig config = (ProtoMessageConfig) object;
                if (config != null) {
                    ConfigStore sDK_GlobalConfig = owner.configStore;
                    List configs = config.getItemsList();
                    // Clear and replace run under the store's lock, so code synchronized on it
                    // never sees the cache between the two.
                    synchronized (sDK_GlobalConfig.lock) {
                        ConfigCache cache = sDK_GlobalConfig.cache;
                        cache.clear();
                        ((ConfigList) cache.store).replaceAll((ConfigItems) configs);
                    }
                }
                // The validator is asked even when config is null. If it accepts, the primary
                // fetch is chained into ConfigStep 0 on the direct executor; otherwise the error
                // code is logged and ConfigException ends the chain.
                if (owner.validator.accepts(config)) {
                    return ProjectPickerIntent.transformAsync(owner.source.fetchPrimary(), new ConfigStep(owner, 0), DirectExecutor.INSTANCE);
                }
                owner.errorLogger.logError(20103);
                throw new ConfigException(1);

            default:
                Throwable throwable = (Throwable) object;
                // With fallback enabled, a fallback fetch handled by ConfigStep 1 replaces the
                // failure; otherwise the throwable is passed on as a failed result.
                if (owner.fallbackEnabled) {
                    return ProjectPickerIntent.transformAsync(owner.source.fetchFallback(), new ConfigStep(owner, 1), DirectExecutor.INSTANCE);
                }
                return ProjectPickerIntent.failedResult(throwable);
        }
    }
}
