// Stand-in for Rollbar's set of package names whose stack frames are left out of items.
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class IgnoredFrames {
    public static volatile Set packages = Collections.emptySet();

    private IgnoredFrames() {
    }
}
