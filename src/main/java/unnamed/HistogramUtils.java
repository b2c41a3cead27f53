package unnamed;

/** Clipped ends of a 256-level histogram, as auto enhance uses them. */
public final class HistogramUtils {
    private HistogramUtils() {
    }

    /** The first level at which the count from level 0 up reaches clip. */
    public static int lowerPercentile(int[] histogram, int clip) {
        int count = 0;
        for (int level = 0; level < histogram.length; level++) {
            count += histogram[level];
            if (count >= clip) {
                return level;
            }
        }
        return histogram.length - 1;
    }

    /** The last level at which the count from level 255 down reaches clip. */
    public static int upperPercentile(int[] histogram, int clip) {
        int count = 0;
        for (int level = histogram.length - 1; level >= 0; level--) {
            count += histogram[level];
            if (count >= clip) {
                return level;
            }
        }
        return 0;
    }
}
