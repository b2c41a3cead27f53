package unnamed;

import android.app.Activity;

/**
 * Asks Play for an in-app review (kind 9): requestReview requests a review flow from reviewClient,
 * and ActionRunner.onComplete launches it over the screen that services (a
 * ReviewResponseListener) holds, or logs why it could not.
 */
public final class PlayReviewManager extends ReviewManager {
    public final int kind;
    public final Object reviewClient;
    public final Object services;

    public PlayReviewManager(int kind, Object reviewClient, Object services) {
        this.kind = kind;
        this.reviewClient = reviewClient;
        this.services = services;
    }

    @Override
    public ReviewTask requestReview() {
        ReviewTask task = ((ReviewClient) reviewClient).requestReviewFlow();
        Activity activity = ((ReviewHost) ((ReviewResponseListener) services).host).activity;
        task.addOnCompleteListener(new ActionRunner(6, this, activity));
        return task;
    }
}
