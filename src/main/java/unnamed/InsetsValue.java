/*
 * Immutable set of four inset sizes in left, top, right, bottom order, read from the platform
 * Insets through InsetsReader and turned back through InsetsFactory. Values are compared by their
 * four sides, so EMPTY equals any other all-zero instance even when the two are not the same
 * object.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsValue {
    public static final InsetsValue EMPTY = new InsetsValue(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        // All four sides zero returns the shared EMPTY; any other combination, for example (0, 8,
        // 0, 0), builds a new instance each call.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsValue(left, top, right, bottom);
    }

    public static InsetsValue fromPlatform(Insets insets) {
        return of(
                InsetsReader.getLeft(insets),
                InsetsReader.getTop(insets),
                InsetsReader.getRight(insets),
                InsetsReader.getBottom(insets));
    }

    public final android.graphics.Insets toPlatform() {
        return InsetsFactory.create(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InsetsValue that = (InsetsValue) o;
        if (bottom != that.bottom) return false;
        if (left != that.left) return false;
        if (right != that.right) return false;
        return top == that.top;
    }

    @Override
    public final int hashCode() {
        // Folds the sides in the order left, top, right, bottom with multiplier 31; for example
        // (1, 2, 3, 4) gives ((1·31+2)·31+3)·31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
