package unnamed;

/**
 * A review manager that never asks for a review: kind 17 when the app was not installed from Play,
 * 19 when Play's review manager could not be made. Its requests complete with no result.
 */
public final class NoopReviewManager extends ReviewManager {
    public final int kind;

    public NoopReviewManager(int kind) {
        this.kind = kind;
    }

    @Override
    public ReviewTask requestReview() {
        ReviewTask task = new ReviewTask();
        task.setResult(null);
        return task;
    }
}
