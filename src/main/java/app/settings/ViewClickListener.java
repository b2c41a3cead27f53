package app.settings;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.renvetra.picture.paste.ui.views.panels.containers.EffectsControlPanelContainer;
import com.priviren.com.effects.views.control.SpinEffectControlView;

import unnamed.EffectsPopupHelper;
import unnamed.SettingsFragment;

/**
 * Dispatches on kind, and target must match it: 0 SettingsFragment, 5 EffectsControlPanelContainer
 * (shows the presets popup), and any other value SpinEffectControlView (the reverse toggle's icon).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((SettingsFragment) obj).dialog.dismiss();
                return;
            case 5:
                EffectsPopupHelper popupHolder = ((EffectsControlPanelContainer) obj).popupHelper;
                // A click before the popup exists is ignored.
                if (popupHolder == null || popupHolder.popupWindow == null) {
                    return;
                }
                // With Gravity.TOP, y is measured from the top of the window. For
                // example, a view at y=500 with height 100 and yOffset 20 puts the popup at y=380.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Point point = new Point();
                point.x = location[0];
                point.y = location[1];
                // Show the popup above the clicked view
                popupHolder.popupWindow.showAtLocation(popupHolder.anchor, Gravity.TOP, point.x, (point.y - view.getHeight()) - popupHolder.yOffset);
                return;
            default:
                SpinEffectControlView spinEffectControlView = (SpinEffectControlView) obj;
                // With no context or no toggle the icon is left unchanged.
                if (spinEffectControlView.getContext() == null || spinEffectControlView.reverseToggle == null) {
                    return;
                }
                // Only the top drawable is set, and the icon is chosen by the toggle's current
                // checked state.
                spinEffectControlView.reverseToggle.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(spinEffectControlView.getContext(), spinEffectControlView.reverseToggle.isChecked() ? 2131230912 : 2131230920), null, null);
                return;
        }
    }
}
