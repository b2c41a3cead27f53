/*
 * Writes three values to a Parcel in a fixed order, and CREATOR reads them back in that same order
 * through the constructor; ToolState travels nested as its own Parcelable.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** The editor's saved instance state: the background's uri and name and the canvas's tool state. */
public final class SavedState implements Parcelable {
    public final Uri uri;
    public final String name;
    public final ToolState toolState;

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            // These reads must follow writeToParcel's order of uri, then name, then tool state;
            // swapping any two would misread the parcel.
            return new SavedState(in.readParcelable(Uri.class.getClassLoader()), in.readString(),
                    in.readParcelable(ToolState.class.getClassLoader()));
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public SavedState(Uri uri, String name, ToolState toolState) {
        this.uri = uri;
        this.name = name;
        this.toolState = toolState;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null uri or tool state is written as null and comes back as null.
        out.writeParcelable(uri, flags);
        out.writeString(name);
        out.writeParcelable(toolState, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
