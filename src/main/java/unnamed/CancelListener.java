/*
 * Declares a single no-argument callback, onCancel, for code that must react to a cancellation.
 */
package unnamed;

public interface CancelListener {
    void onCancel();
}
