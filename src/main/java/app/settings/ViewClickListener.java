package app.settings;

import textfield.ActionHandler;
import textfield.PasswordField;
import textfield.SearchField;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.panels.containers.EffectsControlPanelContainer;
import com.google.android.material.datepicker.l_2;
import com.priviren.com.effects.views.control.SpinEffectControlView;

import compat.ResourceLoader;
import effects.BaseEffectView;
import filters.FilterEffect;
import popups.PopupHolder;
import v4.EditorHost;

/**
 * Dispatches on kind, and target must match it: 0 SettingsFragment, 1 SearchField, 2
 * ActionHandler, 3 PasswordField, 4 l_2, 5 EffectsControlPanelContainer, 6 BaseEffectView, and any
 * other value SpinEffectControlView.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((SettingsFragment) obj).dialog.dismiss();
                return;
            case 1:
                SearchField searchField = (SearchField) obj;
                EditText editText = searchField.editText;
                // Without an EditText nothing is cleared and refresh() is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    searchField.refresh();
                    return;
                }
                return;
            case 2:
                ((ActionHandler) obj).handleClick();
                return;
            case 3:
                PasswordField passwordField = (PasswordField) obj;
                TextView textView = passwordField.textView;
                if (textView != null) {
                    // The caret position is read before the swap and set again after it, so
                    // toggling visibility keeps the caret where it was. A value of -1 means there
                    // is no selection, so nothing is restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordField.textView;
                    // When a password mask is active it is removed to show plain text. In every
                    // other case, including no transformation, the mask is applied.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.textView.setTransformationMethod(null);
                    } else {
                        passwordField.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordField.textView.setSelection(selectionEnd);
                    }
                    passwordField.refresh();
                    return;
                }
                return;
            case 4:
                ((l_2) obj).W();
                throw null;
            case 5:
                PopupHolder popupHolder = ((EffectsControlPanelContainer) obj).popupHelper;
                // A click before the popup exists is ignored.
                if (popupHolder == null || popupHolder.popupWindow == null) {
                    return;
                }
                // Gravity 48 is Gravity.TOP, so y is measured from the top of the window. For
                // example, a view at y=500 with height 100 and yOffset 20 puts the popup at y=380.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];
                // Show the popup above the clicked view
                popupHolder.popupWindow.showAtLocation(popupHolder.anchor, 48, point.x - view.getHeight(), (point.y - view.getHeight()) - popupHolder.yOffset);
                return;
            case 6:
                BaseEffectView baseEffectView = (BaseEffectView) obj;
                View anchorView = baseEffectView.anchorView;
                // With an anchor the filter goes to the host, which must be a ManipActivity for
                // the cast to hold. Without an anchor the view is only reset.
                if (anchorView != null) {
                    EditorHost editorHost = baseEffectView.host;
                    FilterEffect imageFilter = baseEffectView.getImageFilter();
                    String filterName = baseEffectView.getFilterName();
                    ((ManipActivity) editorHost).applyFilter(anchorView, imageFilter, filterName);
                    return;
                }
                baseEffectView.reset();
                return;
            default:
                int defaultValue = SpinEffectControlView.defaultValue;
                SpinEffectControlView spinEffectControlView = (SpinEffectControlView) obj;
                // With no context or no toggle the icon is left unchanged.
                if (spinEffectControlView.getContext() == null || spinEffectControlView.reverseToggle == null) {
                    return;
                }
                // Only the top drawable is set, and the icon is chosen by the toggle's current
                // checked state.
                spinEffectControlView.reverseToggle.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ResourceLoader.loadDrawable(spinEffectControlView.getContext(), spinEffectControlView.reverseToggle.isChecked() ? 2131230912 : 2131230920), (Drawable) null, (Drawable) null);
                return;
        }
    }
}
