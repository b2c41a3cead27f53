/*
 * Gives a stream a duration and seek positions from its StreamSeeker's granule count, sample rate
 * and start and end positions, assuming byte position grows linearly with granules.
 */
package unnamed;

import java.math.BigInteger;

public final class DurationClock implements SeekTable {
    public final StreamSeeker owner;

    public DurationClock(final StreamSeeker owner) {
        this.owner = owner;
    }

    @Override
    public final long getDurationUs() {
        final StreamSeeker owner = this.owner;
        // Multiplying before dividing keeps precision: 96,000 granules at 48,000 Hz gives
        // 2,000,000 µs; a sampleRate of zero throws ArithmeticException.
        return owner.totalGranules * 1000000L / owner.reader.sampleRate;
    }

    @Override
    public final SeekPointPair seekTo(final long n) {
        final StreamSeeker owner = this.owner;
        // Converts the target n from microseconds to a granule: 48,000 Hz and n = 500,000 give
        // 24,000.
        final BigInteger granule = BigInteger.valueOf(owner.reader.sampleRate * n / 1000000L);
        final long end = owner.endPosition;
        final long start = owner.startPosition;
        // BigInteger keeps granule times span from overflowing long; with start 0, end 100,000 and
        // 48,000 total granules, granule 24,000 maps to 50,000, which the next step turns into
        // 20,000.
        final long estimate = granule.multiply(BigInteger.valueOf(end - start)).divide(BigInteger.valueOf(owner.totalGranules)).longValue() + start;
        final String deviceDescription = PlatformInfo.DEVICE_DESCRIPTION;
        // Back off 30000 before the estimate, kept within [start, end - 1].
        final long position = Math.max(start, Math.min(estimate - 30000L, end - 1L));
        final SeekEntry entry = new SeekEntry(n, position);
        // The same entry serves as both seek points.
        return new SeekPointPair(entry, entry);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
