package unnamed;

import android.view.View;

import com.renvetra.picture.paste.ui.activities.FinishActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import java.io.File;

/**
 * Posted work by kind: 2 rebuilds an opened project (data, its manifest; dir, its folder) in the
 * editor; 6 hides the finish screen's save progress.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;
    public Object data;
    public Object dir;

    public ActivityTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public ActivityTask(int kind, Object owner, Object data, Object dir) {
        this(kind, owner);
        this.data = data;
        this.dir = dir;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((ManipActivity) owner).projectCallback.restore((ProjectManifest) data, (File) dir);
                break;
            default:
                ((FinishActivity) owner).saveProgressLayout.setVisibility(View.GONE);
        }
    }
}
