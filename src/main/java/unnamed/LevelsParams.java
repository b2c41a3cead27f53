package unnamed;

/** The levels auto enhance found in a histogram: per-channel low and high, gamma, saturation. */
public final class LevelsParams {
    public final float[] low;
    public final float[] high;
    public final float gamma;
    public final float saturation;

    public LevelsParams(float[] low, float[] high, float gamma, float saturation) {
        this.low = low;
        this.high = high;
        this.gamma = gamma;
        this.saturation = saturation;
    }
}
