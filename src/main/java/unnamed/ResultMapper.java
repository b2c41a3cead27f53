/*
 * Turns a pipeline value into a Future according to the kind chosen at construction. Kind 0
 * decides from a Boolean whether to fetch at all; any other kind runs a fetch described by a
 * ResultFetchRequest through the owner's fetcher.
 */
package unnamed;

public final class ResultMapper implements Transformer {
    public final int kind;
    public final ResultPipeline owner;

    public ResultMapper(ResultPipeline owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Future transform(Object input) {
        int kind = this.kind;
        ResultPipeline owner = this.owner;
        switch (kind) {
            case 0: {
                Future future;
                // False means no fetch: event 1003 is logged and an already-completed future
                // carries the no-op result; true calls fetchWithRetry with 0.
                if (!(Boolean) input) {
                    owner.scheduler.logEvent(1003);
                    future = FutureUtils.immediateFuture(FetchResult.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
                } else {
                    future = owner.fetchWithRetry(0);
                }
                return future;
            }
            default: {
                ResultFetchRequest request = (ResultFetchRequest) input;
                ResultFetcher fetcher = owner.fetchResult;
                Future future;
                // Case 2 calls the two-argument fetch with key and args, case 3 adds the tag, and
                // any other case throws AssertionError.
                if (request.onCase() == 2) {
                    future = fetcher.fetch(request.getKey(), request.getArgs().value());
                } else {
                    if (request.onCase() != 3) {
                        throw new AssertionError("Unreachable");
                    }
                    future = fetcher.fetch(request.getKey(), request.getTag().value(), request.getArgs().value());
                }
                return future;
            }
        }
    }
}
