// Stand-in for RxJava 3's SingleEmitter: a background task hands its result or error to it.
package unnamed;

public interface TaskCallback {
    void onSuccess(Object value);

    void onError(Throwable error);
}
