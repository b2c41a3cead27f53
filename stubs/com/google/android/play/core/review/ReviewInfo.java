// Stand-in for Play In-App Review's ReviewInfo: the permission to launch one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
