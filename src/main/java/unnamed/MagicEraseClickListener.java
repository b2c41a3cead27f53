package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.priviren.com.effects.views.control.MagicEraseEffectControlView;
import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import np.NPFog;

/**
 * The magic erase's three buttons. Kind 0 (add) makes each tap add its region to the highlight,
 * kind 1 (last) makes a tap highlight only its own region, kind 2 erases the highlighted pixels as
 * one undoable step and clears the highlight.
 */
public final class MagicEraseClickListener implements View.OnClickListener {
    public final MagicEraseEffectControlView control;
    public final int kind;

    public MagicEraseClickListener(MagicEraseEffectControlView control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ManipActivity activity = control.activity;
        if (activity == null || !(activity.getActiveLayer() instanceof ImageLayer layer)) {
            return;
        }
        switch (kind) {
            case 0:
            case 1:
                layer.fillAdds = kind == 0;
                View add = control.findViewById(NPFog.d(2133264064));
                View last = control.findViewById(NPFog.d(2133264067));
                if (add != null) {
                    add.setSelected(layer.fillAdds);
                }
                if (last != null) {
                    last.setSelected(!layer.fillAdds);
                }
                break;
            default:
                Bitmap overlay = layer.overlay;
                if (overlay == null) {
                    return;
                }
                // The action keeps its own copy of the mask, since the overlay is recycled here.
                Bitmap mask = overlay.copy(Bitmap.Config.ARGB_8888, false);
                layer.recycleOverlay();
                activity.pushHistory(new EraseAlongAction(layer, mask, activity.getString(R.string.tool_magic_erase)));
                break;
        }
    }
}
