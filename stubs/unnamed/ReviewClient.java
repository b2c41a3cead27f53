// Stand-in for Play In-App Review's ReviewManager: a request completes at once with a review
// token, and launching the flow shows nothing and completes, as Play does when it decides that no
// review is to be asked for. lock guards the creation of clients.
package unnamed;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewClient {
    public static final Object lock = new Object();
    public final ReviewService service;

    public ReviewClient(ReviewService service) {
        this.service = service;
    }

    public ReviewTask requestReviewFlow() {
        ReviewTask task = new ReviewTask();
        task.setResult(new ReviewInfo());
        return task;
    }

    public ReviewTask launchReviewFlow(Activity activity, ReviewInfo token) {
        ReviewTask task = new ReviewTask();
        task.setResult(null);
        return task;
    }
}
