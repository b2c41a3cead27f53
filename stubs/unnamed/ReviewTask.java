// Stand-in for the Play Core task that its update and review managers return, with the listener
// methods under the names the code uses.
package unnamed;

import java.util.concurrent.Executor;

public class ReviewTask extends Task<Object> {
    public ReviewTask addOnSuccessListener(Executor executor, StatusListener listener) {
        addOnSuccess(executor, listener);
        return this;
    }

    public ReviewTask addOnFailureListener(Executor executor, FailureListener listener) {
        addOnFailure(executor, listener);
        return this;
    }

    /** The listener hears of success and of failure alike, on the main thread. */
    public ReviewTask addOnCompleteListener(CompletionListener listener) {
        addOnSuccess(TaskExecutors.mainExecutor, result -> listener.onReviewComplete(this));
        addOnFailure(TaskExecutors.mainExecutor, error -> listener.onReviewComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }
}
