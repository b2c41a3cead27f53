/*
 * Single-method callback that takes a result together with an int level.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int level, Object result);
}
