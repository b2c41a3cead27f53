/*
 * One object serves as both the success and the failure listener of a Play services task, and
 * either way the single callback receives the value, so it must tell a result from an Exception
 * itself.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** Hands a task's result, or its error, to one callback. */
public final class TaskCallbackWrapper implements OnSuccessListener, OnFailureListener {
    public final UpdateCallback callback;

    public TaskCallbackWrapper(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.invoke(result);
    }

    @Override
    public void onFailure(Exception error) {
        callback.invoke(error);
    }
}
