/*
 * A filter holder over a given set, whose reset dispatches the RESET action through its parent.
 */
package unnamed;

import java.util.Set;

public final class FilterSetState extends FilterHolder {
    public final void resetToDefault() {
        super.dispatch(FilterActions.RESET);
    }

    public FilterSetState(Set set) {
        super(set);
    }
}
