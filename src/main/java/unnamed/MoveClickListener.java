package unnamed;

import android.content.Context;
import android.view.View;

import com.priviren.com.effects.views.control.MoveControlView;

import np.NPFog;

/**
 * The move control's buttons: 0 left, 1 right, 2 up, 3 down by the step chosen in the spinner, 4
 * centres the layer. Each click is one history step on the active image layer.
 */
public final class MoveClickListener implements View.OnClickListener {
    public final MoveControlView view;
    public final Context context;
    public final int index;

    public MoveClickListener(MoveControlView view, Context context, int index) {
        this.view = view;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (view.activity == null || !(view.activity.getActiveLayer() instanceof ImageLayer)) {
            return;
        }
        ImageLayer layer = (ImageLayer) view.activity.getActiveLayer();
        String label = context.getString(NPFog.d(2134836658));
        if (index == 4) {
            view.activity.pushHistory(new ZoomHistoryItem(layer, layer.translateX, layer.translateY, label));
            return;
        }
        int amount = Integer.parseInt(view.spinner.getSelectedItem().toString());
        // NudgeAction's modes: 0 down, 1 left, 2 right, any other up.
        int mode = index == 0 ? 1 : index == 1 ? 2 : index == 2 ? 3 : 0;
        view.activity.pushHistory(new NudgeAction(layer, amount, label, mode));
    }
}
