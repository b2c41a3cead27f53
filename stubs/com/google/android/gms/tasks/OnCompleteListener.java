// Stand-in for Play Tasks' OnCompleteListener: told when a review task completes, whether it
// succeeded or failed.
package com.google.android.gms.tasks;

import unnamed.ReviewTask;

public interface OnCompleteListener {
    void onComplete(ReviewTask task);
}
