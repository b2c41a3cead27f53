// Stand-in for RxJava 3's SingleObserver: learns its Disposable first, then one result or error.
package unnamed;

public interface Observer extends TaskCallback {
    void onSubscribe(Disposable disposable);
}
