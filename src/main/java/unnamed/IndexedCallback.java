package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Told when a launched review flow ends (kind 8, for the PlayReviewManager owner). Play does not
 * say whether the user reviewed, so there is nothing more to do.
 */
public final class IndexedCallback implements OnCompleteListener {
    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete(ReviewTask task) {
    }
}
