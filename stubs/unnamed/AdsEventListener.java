// Stand-in for Google Mobile Ads' SDK event listener; the stand-in SDK sends no events.
package unnamed;

public final class AdsEventListener {
}
