/*
 * Copies the canvas's tool and touch settings out of ObjectDraw through its getters, then writes
 * them to a Parcel and reads them back in one fixed order. The ObjectDraw constructor is used when
 * saving; the Parcel constructor, reached through CREATOR, is used when restoring.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/** The canvas's tool settings, kept across a screen rebuild and put back once the photo is loaded again. */
public final class ToolState implements Parcelable {
    public final int circleRadiusSpace;
    public final float xMove;
    public final float yMove;
    public final float lastX;
    public final float lastY;
    public final int pointerId;
    public final int pipCopies;
    public final int pipOffset;
    public final boolean funMode;
    public final boolean iconVisible;
    public final boolean firstLoad;
    public final Uri imagePath;
    public final String imageName;

    public static final Creator<ToolState> CREATOR = new Creator<ToolState>() {
        @Override
        public ToolState createFromParcel(Parcel in) {
            return new ToolState(in);
        }

        @Override
        public ToolState[] newArray(int size) {
            return new ToolState[size];
        }
    };

    /**
     * Every field is final, so this snapshot never changes after construction.
     */
    public ToolState(ObjectDraw view) {
        circleRadiusSpace = view.getCircleRadiusSpace();
        xMove = view.getXMove();
        yMove = view.getYMove();
        lastX = view.getLastX();
        lastY = view.getLastY();
        pointerId = view.getPointerID();
        pipCopies = view.getPiPCopies();
        pipOffset = view.getPiPOffset();
        funMode = view.getFunMode();
        iconVisible = view.getIconVisible();
        firstLoad = view.firstLoad;
        imagePath = view.getImagePath();
        imageName = view.getImageName();
    }

    /**
     * Reads in exactly the order writeToParcel writes: the ints and floats as listed, then three
     * flags, then the uri and the name. Any added field must go at the same place in both methods.
     */
    public ToolState(Parcel in) {
        circleRadiusSpace = in.readInt();
        xMove = in.readFloat();
        yMove = in.readFloat();
        lastX = in.readFloat();
        lastY = in.readFloat();
        pointerId = in.readInt();
        pipCopies = in.readInt();
        pipOffset = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        funMode = in.readInt() != 0;
        iconVisible = in.readInt() != 0;
        firstLoad = in.readInt() != 0;
        // The Uri class loader is passed so the nested parcelable can be recreated; a null image
        // path comes back as null.
        imagePath = in.readParcelable(Uri.class.getClassLoader());
        imageName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(circleRadiusSpace);
        out.writeFloat(xMove);
        out.writeFloat(yMove);
        out.writeFloat(lastX);
        out.writeFloat(lastY);
        out.writeInt(pointerId);
        out.writeInt(pipCopies);
        out.writeInt(pipOffset);
        out.writeInt(funMode ? 1 : 0);
        out.writeInt(iconVisible ? 1 : 0);
        out.writeInt(firstLoad ? 1 : 0);
        out.writeParcelable(imagePath, flags);
        out.writeString(imageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
