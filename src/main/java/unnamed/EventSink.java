/*
 * Receives a named event with Bundle extras and an origin string.
 */
package unnamed;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String eventName, Bundle extras, String origin);
}
