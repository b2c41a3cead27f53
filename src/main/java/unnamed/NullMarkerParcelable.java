/*
 * Parcelable subtype that gives its implementers one shared marker constant, NULL.
 */
package unnamed;

import android.os.Parcelable;

public interface NullMarkerParcelable extends Parcelable {
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
