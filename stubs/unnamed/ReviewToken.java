// Stand-in for Play In-App Review's ReviewInfo: the permission to launch one review flow.
package unnamed;

public final class ReviewToken {
}
