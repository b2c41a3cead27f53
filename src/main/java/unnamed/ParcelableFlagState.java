/*
 * Saved state that adds one boolean flag to the superclass's data and writes it after that data as
 * an int, 1 for true and 0 for false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlagState extends SavedStateBase {
    public static final Parcelable.Creator<ParcelableFlagState> CREATOR = new SwitchingCreator(24);
    public boolean enabled;

    public ParcelableFlagState(Parcel parcel) {
        super(parcel, 0);
        // Reads in the same order that writeToParcel writes, so any int other than 1 reads as
        // false.
        this.enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public ParcelableFlagState() {
    }
}
