// Stand-in for the start hook of the remote-notice code that a repackaging tool injected: a no-op.
package com.google.android.gms;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
