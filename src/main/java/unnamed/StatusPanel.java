package unnamed;

import android.view.View;
import android.widget.TextView;

import com.renvetra.picture.paste.R;

/**
 * The editor's project bar: the project's title and the save action. States: 1 saved, 2 unsaved
 * (the action saves), 3 saving. While animate is on, the action fades in on each change.
 */
public final class StatusPanel {
    public String title;
    public View container;
    public TextView titleView;
    public TextView actionView;
    public boolean animate;

    public void setState(int state) {
        TextView action = actionView;
        if (action == null) {
            return;
        }
        action.setText(state == 1 ? R.string.project_status_saved
                : state == 3 ? R.string.project_status_saving : R.string.project_status_save);
        action.setEnabled(state == 2);
        if (animate) {
            action.setAlpha(0f);
            action.animate().alpha(1f).setDuration(200L);
        }
    }
}
