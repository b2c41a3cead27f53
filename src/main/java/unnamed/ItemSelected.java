/*
 * A click listener that dispatches on kind; first and second are untyped and are cast for each
 * kind. Only kind 3 acts, and other kinds ignore clicks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.panels.containers.EffectsControlPanelContainer;

/** Row choices of the editor's lists, by kind: 3 applies the effects popup's duo-tone preset. */
public final class ItemSelected implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ItemSelected(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3: {
                EffectsControlPanelContainer panel = (EffectsControlPanelContainer) first;
                ManipActivity activity = (ManipActivity) second;
                // The clicked row's position is passed on unchanged as the effect index, through a
                // new ActionRunner for each click.
                new ActionRunner(2, panel, activity).applyEffect(position);
                return;
            }
            default:
        }
    }
}
