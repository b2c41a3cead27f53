/*
 * Hash key made of three ints and two int arrays. It is compared and hashed by array contents
 * rather than by array identity.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayPairKey extends TaggedEntry {
    public final int[] firstArray;
    public final int[] secondArray;
    public final int width;
    public final int height;
    public final int depth;

    public ArrayPairKey(int width, int height, int depth, int[] firstArray, int[] secondArray) {
        super("");
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.firstArray = firstArray;
        this.secondArray = secondArray;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ArrayPairKey that = (ArrayPairKey) other;

        if (width != that.width) return false;
        if (height != that.height) return false;
        if (depth != that.depth) return false;
        // Arrays.equals compares element by element, so two distinct arrays holding the same
        // values match, and two null arrays also match.
        if (!Arrays.equals(firstArray, that.firstArray)) return false;
        return Arrays.equals(secondArray, that.secondArray);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31, so this is the usual chain seeded with 17. For width 1, height 2 and
        // depth 3 it gives ((528*31+2)*31+3)*31 = 15731663 before the arrays are folded in.
        int result = (((width + 527) * 31 + height) * 31 + depth) * 31;
        result = (Arrays.hashCode(firstArray) + result) * 31;
        return Arrays.hashCode(secondArray) + result;
    }
}
