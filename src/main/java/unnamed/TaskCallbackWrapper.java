package unnamed;

/** Hands a task's result, or its error, to one callback. */
public final class TaskCallbackWrapper implements StatusListener, FailureListener {
    public final UpdateCallback callback;

    public TaskCallbackWrapper(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleUpdate(Object result) {
        callback.invoke(result);
    }

    @Override
    public void onFailure(Exception error) {
        callback.invoke(error);
    }
}
