// Stand-in for Play Tasks' OnCompleteListener: told when a review task completes, whether it
// succeeded or failed.
package unnamed;

public interface CompletionListener {
    void onReviewComplete(ReviewTask task);
}
