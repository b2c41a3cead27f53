/*
 * A callback with one call for an int error code and one for completion.
 */
package app.tasks2;

public interface ResultListener {
    void onError(int errorCode);

    void onComplete();
}
