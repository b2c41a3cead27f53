package unnamed;

import android.view.View;

import com.renvetra.picture.paste.ui.activities.FinishActivity;

/** Posted work by kind: 6 hides the finish screen's save progress. */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;

    public ActivityTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        ((FinishActivity) owner).saveProgressLayout.setVisibility(View.GONE);
    }
}
