// Stand-in for Google Mobile Ads' AdRequest.Builder; the stand-in's requests carry nothing.
package unnamed;

public class AdRequestBuilder {
    public final int kind;

    public AdRequestBuilder(int kind) {
        this.kind = kind;
    }
}
