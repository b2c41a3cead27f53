// Stand-in for RxJava 3's Disposable: a piece of running work that can be stopped.
package unnamed;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
