// Stand-in for Material's Snackbar.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class Snackbar extends BaseTransientBottomBar {
    /** The theme attributes that choose between the two snackbar layouts. */
    public static final int[] STYLE_ATTRS = {android.R.attr.colorPrimary, android.R.attr.colorAccent};

    public Snackbar(Context context, ViewGroup parent, View content, Object contentCallback) {
        super(context, parent, content);
    }
}
