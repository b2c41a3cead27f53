// Stand-in for Play Tasks' OnSuccessListener: gets a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
