// Stand-in for Google Mobile Ads' AdRequest under the name the finish screen uses.
package unnamed;

public final class ListenerWrapper extends AdRequestWrapper {
    public ListenerWrapper(ResultHolder builder) {
        super(builder);
    }
}
