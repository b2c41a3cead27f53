package unnamed;

import android.view.View;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.containers.ToolsControlPanelContainer;

import np.NPFog;

/**
 * Action codes of the tools panel's nine buttons: 0 erase, 1 opacity and 2 magic erase open the
 * three effect controls, 3 crop, 4 picture-in-picture and 5 skew open their controls, 6 and 7 flip
 * the layer horizontally and vertically, 8 opens the text dialog (on the text of the active layer
 * when it was made by the text tool). The tools that change a layer need an active image layer.
 */
public final class ToolsClickListener implements View.OnClickListener {
    public final int action;
    public final ToolsControlPanelContainer container;

    public ToolsClickListener(ToolsControlPanelContainer container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        ManipActivity activity = container.activity;
        if (activity == null) {
            return;
        }
        if (this.action == 8) {
            openTextDialog(activity);
            return;
        }
        if (!(activity.getActiveLayer() instanceof ImageLayer layer)) {
            return;
        }
        switch (this.action) {
            case 0: {
                // The title is read from resources before the layer is put in erase mode.
                String title = container.getContext().getString(R.string.tool_erase);
                layer.dirty = true;
                activity.showPanel(container.eraseControl, -1, true, 2, title);
                return;
            }
            case 1:
                activity.showPanel(container.opacityControl, -1, true, 2, container.getContext().getString(NPFog.d(2134837052)));
                return;
            case 2: {
                if (container.magicEraseControl == null) {
                    return;
                }
                String title = container.getContext().getString(R.string.tool_magic_erase);
                layer.locked = true;
                activity.showPanel(container.magicEraseControl, -1, true, 2, title);
                return;
            }
            case 3: {
                // The layer is fitted to the view for cropping; its transform is kept in
                // pendingState and put back when the crop is applied or cancelled.
                ObjectDraw canvas = activity.getCanvas();
                canvas.pendingState = layer.saveState();
                canvas.pathSelection.begin(layer);
                layer.clipped = true;
                layer.fitToView(canvas.handleSize, canvas.getContainerWidth(), canvas.getContainerHeight());
                container.cropControl.objectDrawView = canvas;
                container.cropControl.selectCropOption(container.cropControl.freeCropView);
                activity.showPanel(container.cropControl, -1, true, 2, container.getContext().getString(R.string.crop_label));
                return;
            }
            case 4: {
                String title = container.getContext().getString(NPFog.d(2134836944));
                activity.showPanel(container.pipControl, -1, true, 2, title);
                return;
            }
            case 5:
                activity.showPanel(container.skewControl, -1, true, 2, container.getContext().getString(NPFog.d(2134836577)));
                return;
            case 6:
                activity.pushHistory(new LayerActionHandler(layer, container.getContext().getString(R.string.tool_flip_horizontal), 0));
                return;
            default:
                activity.pushHistory(new LayerActionHandler(layer, container.getContext().getString(R.string.tool_flip_vertical), 1));
                return;
        }
    }

    /** A new text starts at the canvas centre; a text layer opens with the text it was made from. */
    private void openTextDialog(ManipActivity activity) {
        ObjectDraw canvas = activity.getCanvas();
        Layer active = canvas.getAllLayers().isEmpty() ? null : activity.getActiveLayer();
        TextSticker sticker = null;
        if (active instanceof TextSticker text) {
            sticker = text;
        } else if (active instanceof ImageLayer layer) {
            sticker = layer.textSticker;
        }
        TextStyleDialog dialog = new TextStyleDialog(activity, sticker);
        dialog.fontListener = new TextTarget(container, canvas.getContainerWidth() / 2f, canvas.getContainerHeight() / 2f);
        dialog.show();
    }
}
