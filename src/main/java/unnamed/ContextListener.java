/*
 * Callback interface told when a Context is created, attached and detached.
 */
package unnamed;

import android.content.Context;

public interface ContextListener {
    void onCreateContext(Context context);

    void onAttachContext(Context context);

    void onDetachContext(Context context);
}
