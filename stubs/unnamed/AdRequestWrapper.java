// Stand-in for Google Mobile Ads' AdRequest, built from its builder.
package unnamed;

public class AdRequestWrapper {
    public final AdRequestBuilder builder;

    public AdRequestWrapper(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
