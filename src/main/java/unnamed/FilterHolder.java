package unnamed;

/**
 * The filter that an effect slider drives: the filter being previewed, and how a slider position
 * (0 to 100) becomes that filter's value. ValueSetter's kinds say which filter and which range.
 */
public abstract class FilterHolder {
    public ImageFilter filter;

    /** The int is the merged base's argument; ValueSetter passes 0 and nothing reads it. */
    public FilterHolder(int unused) {
    }

    /** The value at progress on a 0..100 slider between start and end, e.g. 25 of 0..8 is 2. */
    public static float progressToValue(int progress, float start, float end) {
        return (end - start) * progress / 100.0f + start;
    }

    public abstract void updateValue(int progress);
}
