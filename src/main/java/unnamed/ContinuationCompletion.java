package unnamed;

/**
 * Resumes the continuation with the job's final state once the job completes.
 */
public final class ContinuationCompletion extends CompletionNode {
    public final SuspendedContinuation continuation;

    public ContinuationCompletion(SuspendedContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesOnCancelling() {
        return false;
    }

    @Override
    public final void onComplete(Throwable cause) {
        Object state = this.owner().currentState();
        if (state instanceof FailedState) {
            // result is failure -- resume with the corresponding exception to preserve it
            continuation.resume(Results.createFailure(((FailedState) state).cause));
        } else {
            // result is success -- resume with the value
            continuation.resume(JobStates.unboxState(state));
        }
    }
}
