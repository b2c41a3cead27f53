/*
 * Supplies configuration fetch tasks by submitting fixed callables to the injected executor. Each
 * future is registered with the error reporter before it is returned. The enabled check completes
 * at once with true, and starting the provider runs the same call as the primary fetch. Both
 * upload methods ignore their arguments and return the shared null result.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class AsyncTaskProvider
        implements TaskProvider {
    public final ExecutorService executor;
    public final ErrorReporter eventLogger;

    public AsyncTaskProvider(ExecutorService executorService, ErrorReporter errorReporter) {
        this.executor = executorService;
        this.eventLogger = errorReporter;
    }

    @Override
    public final ImmediateResult isEnabled() {
        return ProjectPickerIntent.completed(Boolean.TRUE);
    }

    @Override
    public final PendingResult startAsync() {
        return fetchConfig();
    }

    @Override
    public final TaskResult fetchConfig() {
        TaskResult future = ProjectPickerIntent.submitAsync(ConfigCallables.PRIMARY_FETCH, this.executor);
        // Each fetch path reports its future under its own numeric code, 20312 here and 20311 for
        // the fallback.
        this.eventLogger.track(20312, future);
        return future;
    }

    @Override
    public final TaskResult fetchConfigFallback() {
        TaskResult future = ProjectPickerIntent.submitAsync(ConfigCallables.FALLBACK_FETCH, this.executor);
        this.eventLogger.track(20311, future);
        return future;
    }

    @Override
    public final PendingResult uploadBatch(ProtoMessageConfig config, byte[] payload) {
        return ImmediateResult.NULL_RESULT;
    }

    @Override
    public final PendingResult uploadBatchWithHeaders(ProtoMessageConfig config, byte[] payload, byte[] headers) {
        return ImmediateResult.NULL_RESULT;
    }
}
