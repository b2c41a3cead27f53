/*
 * Narrows MapSource by redeclaring getHeaders to return a Map.
 */
package unnamed;

import java.util.Map;

public interface HeaderMapProvider extends MapSource {
    @Override
    Map getHeaders();
}
