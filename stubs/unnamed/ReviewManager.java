// Stand-in for the Play Core manager interface shared by the in-app update manager (home screen)
// and the in-app review managers (finish screen): a request returns a task that reports later.
package unnamed;

public abstract class ReviewManager {
    public ListenerRegistry listenerRegistry;

    public abstract ReviewTask requestReview();
}
