// Stand-in for the Play Core task that its update and review managers return, with the listener
// methods under the names the code uses.
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class ReviewTask extends Task<Object> {
    public ReviewTask addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        addOnSuccess(executor, listener);
        return this;
    }

    public ReviewTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        addOnFailure(executor, listener);
        return this;
    }

    /** The listener hears of success and of failure alike, on the main thread. */
    public ReviewTask addOnCompleteListener(OnCompleteListener listener) {
        addOnSuccess(TaskExecutors.mainExecutor, result -> listener.onComplete(this));
        addOnFailure(TaskExecutors.mainExecutor, error -> listener.onComplete(this));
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
