/*
 * Immutable audio-style sample settings copied from a builder, compared and hashed by start
 * offset, rate and duration.
 */
package unnamed;

import java.util.Objects;

public final class SampleSettings {

    public final long startOffset;

    public final float rate;

    public final long duration;

    public SampleSettings(SampleSettingsBuilder builder) {
        this.startOffset = builder.startOffset;
        this.rate = builder.rate;
        this.duration = builder.duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SampleSettings)) {
            return false;
        }

        SampleSettings that = (SampleSettings) other;

        // rate is compared with ==, so a NaN rate is never equal to another instance's NaN rate.
        return startOffset == that.startOffset
                && rate == that.rate
                && duration == that.duration;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(startOffset, rate, duration);
    }
}
