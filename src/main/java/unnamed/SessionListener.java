/*
 * Callback pair notified when something starts and when it stops.
 */
package unnamed;

public interface SessionListener {

    void onStart();

    void onStop();
}
