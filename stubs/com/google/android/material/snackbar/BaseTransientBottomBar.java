// Stand-in for Material's BaseTransientBottomBar: a bar added at the bottom of its parent while
// the SnackbarManager shows it, and removed when dismissed or when its duration runs out.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import unnamed.SnackbarManager;
import unnamed.SnackbarManagerCallback;

public class BaseTransientBottomBar {
    public final ViewGroup targetParent;
    public final FrameLayout view;
    public final AccessibilityManager accessibilityManager;
    public int duration;
    public boolean hasAction;
    public final SnackbarManagerCallback managerCallback = new SnackbarManagerCallback() {
        // Adds the bar at once with no slide-in animation, unlike Material.
        @Override
        public void show() {
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                targetParent.addView(view, params);
            }
            SnackbarManager.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            targetParent.removeView(view);
            SnackbarManager.getInstance().onDismissed(this);
        }
    };

    public BaseTransientBottomBar(Context context, ViewGroup parent, View content) {
        this.targetParent = parent;
        this.view = new FrameLayout(context);
        this.view.addView(content);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public boolean isShowing() {
        return SnackbarManager.getInstance().isCurrent(managerCallback);
    }

    /**
     * Sends event 0, which is Material's swipe code, whereas Material's dismiss() sends
     * DISMISS_EVENT_MANUAL, which is 3.
     */
    public void dismiss() {
        SnackbarManager.getInstance().dismiss(managerCallback, 0);
    }
}
