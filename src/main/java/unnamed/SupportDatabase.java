/*
 * A closeable database handle that can toggle write-ahead logging and expose its delegate.
 */
package unnamed;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {

    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportDelegate getDelegate();
}
