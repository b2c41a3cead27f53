/*
 * Composes asynchronous requests into chains of futures. buildResult requests from sourceC, passes
 * any Throwable to ResultFunctions.CATCH_ANY, then fetches through fetchResult and maps the
 * outcome. fetchWithRetry requests from sourceB and runs two transformation stages and a build
 * step. It then attaches handlers for transient, fatal and timeout errors, in that order, and
 * registers the final future with the error reporter. Every stage is given
 * ImmediateScheduler.INSTANCE.
 */
package unnamed;

public final class ResultPipeline {
    public final ResultFetcher fetchResult;
    public final ResultSourceB sourceB;
    public final ResultSourceC sourceC;
    public final ErrorReporter scheduler;
    public final ResultHandler handler;
    /**
     * enabled, startTime and timeoutMillis are not read by this class's own methods; the helpers
     * built with this instance can reach them.
     */
    public final boolean enabled;
    public final long startTime;
    public final long timeoutMillis;

    public ResultPipeline(
            ResultFetcher fetchResult,
            ResultSourceB sourceB,
            ResultSourceC sourceC,
            ErrorReporter scheduler,
            ResultHandler handler,
            boolean enabled,
            long startTime,
            long timeoutMillis) {
        this.fetchResult = fetchResult;
        this.sourceB = sourceB;
        this.sourceC = sourceC;
        this.scheduler = scheduler;
        this.handler = handler;
        this.enabled = enabled;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
    }

    public final ChainedFuture buildResult() {
        ChainedFuture ensuredO =
                ChainedFuture.from(sourceC.request());
        // Because the catch comes before the fetch, a failed sourceC request still reaches the
        // fetch stage, carrying whatever CATCH_ANY returns.
        CatchingFuture dbPrep =
                ProjectPickerIntent.catching(ensuredO,
                        Throwable.class,
                        ResultFunctions.CATCH_ANY, ImmediateScheduler.INSTANCE);
        ChainedFuture deletePrep =
                ProjectPickerIntent.transformAsync(
                        dbPrep,
                        new TaskAction(11, fetchResult),
                        ImmediateScheduler.INSTANCE);
        ChainedFuture deleteAll =
                ProjectPickerIntent.transform(deletePrep, new ResultMapper(this, 0), ImmediateScheduler.INSTANCE);
        return deleteAll;
    }

    public final ChainedFuture fetchWithRetry(int attempt) {
        ChainedFuture rawResultO =
                ChainedFuture.from(sourceB.request());
        ChainedFuture rawResult =
                ProjectPickerIntent.transformAsync(rawResultO, new TaskAction(12, this), ImmediateScheduler.INSTANCE);

        ChainedFuture mapped =
                ProjectPickerIntent.transform(
                        rawResult,
                        new ResultMapper(this, 1),
                        ImmediateScheduler.INSTANCE);

        ChainedFuture built =
                ProjectPickerIntent.transformAsync(
                        mapped, ResultFunctions.BUILD, ImmediateScheduler.INSTANCE);
        // Each catching stage wraps the previous one, so an error of another type passes through
        // to the next stage, and an error thrown by an earlier handler can still be caught by a
        // later one.
        CatchingFuture transientHandled =
                ProjectPickerIntent.catching(built, TransientError.class, ResultFunctions.CATCH_TRANSIENT, ImmediateScheduler.INSTANCE);
        CatchingFuture fatalHandled =
                ProjectPickerIntent.catching(
                        transientHandled,
                        FatalError.class,
                        ResultFunctions.CATCH_FATAL, ImmediateScheduler.INSTANCE);
        // attempt is used only by TimeoutHandler; this method itself does not count attempts.
        CatchingFuture timedOut =
                ProjectPickerIntent.catching(
                        fatalHandled, TimeoutError.class, new TimeoutHandler(this, attempt), ImmediateScheduler.INSTANCE);

        // Only the outermost future is tracked, under id 1002, so what it reports is the outcome
        // after every handler has run.
        scheduler.track(1002, timedOut);
        return timedOut;
    }
}
