package unnamed;

import android.view.View;

import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.crop.CropControlView;

/**
 * A ratio option of the crop control: locks the crop rectangle to width over height (0 frees it)
 * and highlights the option.
 */
public final class CropOptionClickListener implements View.OnClickListener {
    public final CropControlView control;
    public final float ratio;

    public CropOptionClickListener(CropControlView control, float ratio) {
        this.control = control;
        this.ratio = ratio;
    }

    @Override
    public final void onClick(View view) {
        ObjectDraw canvas = control.objectDrawView;
        if (canvas == null) {
            return;
        }
        canvas.setCropAspectRatio(ratio);
        control.selectCropOption(view);
    }
}
