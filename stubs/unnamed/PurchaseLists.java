// Stand-in for Play Billing's empty purchase list, handed on with a failed query.
package unnamed;

import java.util.Collections;
import java.util.List;

public class PurchaseLists {
    public static final List EMPTY = Collections.emptyList();
}
