// Stand-in for Google Mobile Ads' AdRequest.Builder under the name the finish screen uses.
package unnamed;

public final class ResultHolder extends AdRequestBuilder {
    public ResultHolder(int kind) {
        super(kind);
    }
}
