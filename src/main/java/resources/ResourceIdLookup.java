/*
 * Declares two Context-and-string lookups returning an int, one with an extra boolean.
 */
package resources;

import android.content.Context;

public interface ResourceIdLookup {
    int findResourceId(Context context,String s);

    int findResourceIdWithFlag(Context context, String s, boolean b1);
}
