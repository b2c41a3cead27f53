// Stand-in for Play Tasks' Task: a request's result or error, handed to each listener on its
// executor once the request completes (at once if it already has).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class Task<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public Task<T> addOnSuccess(Executor executor, OnSuccessListener listener) {
        whenComplete(executor, () -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<T> addOnFailure(Executor executor, OnFailureListener listener) {
        whenComplete(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    /**
     * A second call here, or after setException, is not refused, unlike Play Tasks'
     * TaskCompletionSource, which throws once the task is complete.
     */
    public void setResult(T value) {
        result = value;
        finish();
    }

    public void setException(Exception error) {
        exception = error;
        finish();
    }

    private void finish() {
        ArrayList<Runnable> waiting;
        synchronized (this) {
            complete = true;
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable action : waiting) {
            action.run();
        }
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable delivery = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                pending.add(delivery);
                return;
            }
        }
        delivery.run();
    }
}
