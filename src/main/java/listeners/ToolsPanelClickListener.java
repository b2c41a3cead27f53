package listeners;

import adjust.AdjustmentAction;
import layers.ImageLayer;
import v4.EditorHost;

import android.view.View;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.panels.containers.ToolsControlPanelContainer;

/**
 * Action codes: 0 opens the first effect control, 2 the pip control, and 3 or any value outside 0
 * to 2 opens an adjustment with no control view.
 */
public final class ToolsPanelClickListener implements View.OnClickListener {
    public final int action;
    public final ToolsControlPanelContainer container;

    public ToolsPanelClickListener(ToolsControlPanelContainer controlPanelContainer, int i) {
        this.action = i;
        this.container = controlPanelContainer;
    }

    @Override
    public final void onClick(View view) {
        ToolsControlPanelContainer container = this.container;
        switch (this.action) {
            case 0: {
                int defaultValue = ToolsControlPanelContainer.defaultValue;
                // The title is read from resources before the null check, so it is fetched even
                // when nothing is shown.
                String title = container.getContext().getString(2131820578);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.firstEffectControl, -1, true, 2, title);
                }
                return;
            }
            case 1:
                if (container.controlState != null) {
                    throw new RuntimeException("Implementation missing");
                }
                return;
            case 2: {
                int defaultValue = ToolsControlPanelContainer.defaultValue;
                String title = container.getContext().getString(2131820868);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(container.pipControl, -1, true, 2, title);
                }
                return;
            }
            case 3: {
                int defaultValue = ToolsControlPanelContainer.defaultValue;
                String mBrightness = container.getContext().getString(2131820687);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(null, -1, true, 2, mBrightness);
                    ManipActivity activity = (ManipActivity) container.controlState;
                    // The selected layer is cast to ImageLayer, so any other layer type throws
                    // ClassCastException.
                    AdjustmentAction adjustment = new AdjustmentAction((ImageLayer) activity.getSelectedLayer(), mBrightness, 0);
                    activity.actionRunner.addAction(adjustment);
                }
                return;
            }
            default: {
                int defaultValue = ToolsControlPanelContainer.defaultValue;
                String mContrast = container.getContext().getString(2131820688);
                EditorHost controlState = container.controlState;
                if (controlState != null) {
                    ((ManipActivity) controlState).showControl(null, -1, true, 2, mContrast);
                    ManipActivity activity = (ManipActivity) container.controlState;
                    AdjustmentAction adjustment = new AdjustmentAction((ImageLayer) activity.getSelectedLayer(), mContrast, 1);
                    activity.actionRunner.addAction(adjustment);
                }
                return;
            }
        }
    }
}
