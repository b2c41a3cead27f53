/*
 * Reacts to layout passes for one of four popup owners chosen by kind: a spinner whose popup is
 * opened once, a spinner dropdown, a cascading menu and a standard menu. The last three stay
 * registered, re-show their popups after each pass while the anchor is still visible and dismiss
 * them otherwise. Modal menus are left alone, and any kind other than 0, 1 and 2 is treated as a
 * StandardMenu.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        boolean visible;
        switch (this.kind) {
            case 0:
                AppCompatSpinner spinner = (AppCompatSpinner) this.target;
                // The popup is shown only if not already showing, then the listener unregisters
                // itself, so this branch acts on the first layout pass only.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.mPopup.show(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                ViewTreeObserver observer = spinner.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            case 1:
                SpinnerDropdownPopup dropdown = (SpinnerDropdownPopup) this.target;
                View view = dropdown.anchorView;
                // A detached anchor counts as hidden. getGlobalVisibleRect also refreshes
                // dropdown.visibleRect and returns false when no part of the anchor is on screen.
                if (!view.isAttachedToWindow()) {
                    visible = false;
                } else {
                    visible = view.getGlobalVisibleRect(dropdown.visibleRect);
                }
                if (visible) {
                    // Width is recomputed before show() so the re-shown popup fits its content
                    // after the layout change.
                    dropdown.computeContentWidth();
                    dropdown.show();
                    return;
                }
                dropdown.dismiss();
                return;
            case 2:
                CascadingMenu cascadingMenu = (CascadingMenu) this.target;
                if (cascadingMenu.isShowing()) {
                    ArrayList showingMenus = cascadingMenu.showingMenus;
                    // Only the first showing entry's modal flag is checked; a cascade whose first
                    // entry is modal is neither re-shown nor dismissed.
                    if (showingMenus.size() > 0 && !((CascadingMenuEntry) showingMenus.get(0)).popup.modal) {
                        View view2 = cascadingMenu.shownAnchorView;
                        if (view2 != null) {
                            if (view2.isShown()) {
                                int size = showingMenus.size();
                                int index = 0;
                                // Every showing entry is re-shown in list order, starting from the
                                // first.
                                while (index < size) {
                                    Object entry = showingMenus.get(index);
                                    index++;
                                    ((CascadingMenuEntry) entry).popup.show();
                                }
                                return;
                            }
                        }
                        cascadingMenu.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                StandardMenu standardMenu = (StandardMenu) this.target;
                MenuListPopup popup = standardMenu.popup;
                // A standard menu follows the same rule with its single popup.
                if (standardMenu.isShowing() && !popup.modal) {
                    View view3 = standardMenu.shownAnchorView;
                    if (view3 != null) {
                        if (view3.isShown()) {
                            popup.show();
                            return;
                        }
                    }
                    standardMenu.dismiss();
                }
                return;
        }
    }
}
