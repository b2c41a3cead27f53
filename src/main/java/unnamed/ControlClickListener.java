package unnamed;

import android.view.View;

import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.crop.CropControlView;

/**
 * The crop control's other two buttons. Kind 0 switches to a freehand outline and highlights
 * itself; kind 1 starts over: a free rectangle over the whole layer, with the free option
 * highlighted.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final CropControlView control;
    public final int kind;

    public ControlClickListener(CropControlView control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ObjectDraw canvas = control.objectDrawView;
        if (canvas == null || !canvas.hasSelection()) {
            return;
        }
        switch (kind) {
            case 0:
                canvas.setFreehandCrop(true);
                control.selectCropOption(view);
                break;
            default:
                canvas.pathSelection.begin((ImageLayer) canvas.pathSelection.layer);
                canvas.invalidate();
                control.selectCropOption(control.freeCropView);
                break;
        }
    }
}
