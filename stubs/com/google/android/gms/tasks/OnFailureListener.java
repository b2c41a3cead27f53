// Stand-in for Play Tasks' OnFailureListener: gets a task's error.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception error);
}
