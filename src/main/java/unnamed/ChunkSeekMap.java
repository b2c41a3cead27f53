/*
 * Seek index over parallel arrays of chunk start times and byte positions, both searched with a
 * floor binary search, so each must be sorted ascending and both must have equal length. The
 * average bitrate is fixed at construction from the byte span endUs minus startPosition and the
 * duration.
 */
package unnamed;

public final class ChunkSeekMap implements SeekIndex {
    public final long[] positions;
    public final long[] timesUs;
    public final long durationUs;
    public final int averageBitrate;
    public final long endUs;

    public ChunkSeekMap(long[] timesUs, long[] positions, long durationUs, long startPosition, long endUs) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.endUs = endUs;
        this.averageBitrate = RxErrors.bitrateOf(endUs - startPosition, durationUs);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        // The floor lookup picks the last entry at or before timeUs. Example: times {0, 1000000,
        // 2000000} and timeUs 1500000 give index 1, which is earlier and not last, so the pair is
        // (1000000, 2000000). A timeUs of 2000000 or more returns the last entry twice.
        int index = SearchUtils.binarySearchFloor(times, timeUs, true);
        long foundTimeUs = times[index];
        IndexPoint point = new IndexPoint(foundTimeUs, this.positions[index]);
        if (foundTimeUs >= timeUs || index == times.length - 1) {
            return new SeekPointPair(point, point);
        }
        index++;
        return new SeekPointPair(point, new IndexPoint(times[index], this.positions[index]));
    }

    @Override
    public final long getTimeUs(long position) {
        // Maps a byte position back to the time of the chunk starting at or before it.
        return this.timesUs[SearchUtils.binarySearchFloor(this.positions, position, true)];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDataEndPosition() {
        return this.endUs;
    }

    @Override
    public final int getAverageBitrate() {
        return this.averageBitrate;
    }
}
