/*
 * Holds one snapshot of a player's state: timeline, current and pending period keys, timings,
 * status, error, tracks, metadata, play-when-ready flags and speed. Most fields are final, and
 * each with method returns a new snapshot copying all but the few fields it replaces, so callers
 * swap whole objects. The five volatile position fields can be written in place on an existing
 * snapshot. estimateBufferedUs projects the buffered position forward by elapsed time while
 * playing, rereading until cachedPosition is even and unchanged to get a consistent pair.
 */
package unnamed;

import java.util.List;

public final class PlaybackState {
    /**
     * createInitial uses this one key for both position and pendingPosition.
     */
    public static final PeriodKey EMPTY_POSITION = new PeriodKey(-1L, new Object());

    public final boolean sleepingForOffload;
    public final TimelineSnapshot timeline;
    public final PeriodKey position;
    public final long startPositionUs;
    public final long durationUs;
    public final int playbackState;
    public final PlaybackFailure playbackError;
    public final boolean loading;
    public final TrackGroupList trackGroups;
    public final SelectorOutput trackSelections;
    public final List metadata;
    public final PeriodKey pendingPosition;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final int playbackSuppressionReason;
    public final SpeedSettings playbackParameters;
    /**
     * Volatile and non-final, unlike the rest, so a write from one thread is seen by readers of
     * the same snapshot on another.
     */
    public volatile long contentPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long bufferedPositionUs;
    public volatile long bufferedPositionTimeMs;
    /**
     * Not a constructor argument, so every new snapshot starts at 0; a writer must leave it even
     * again, or the read loop in estimateBufferedUs never ends.
     */
    public volatile long cachedPosition = 0;

    /**
     * Every timeline, track and list slot gets its EMPTY constant, both period keys share
     * EMPTY_POSITION, content and buffered timings start at 0, and loading, playWhenReady and
     * sleepingForOffload start false.
     */
    public static PlaybackState createInitial(SelectorOutput emptyTrackSelection) {
        return new PlaybackState(
                TimelineSnapshot.EMPTY,
                EMPTY_POSITION,
                -9223372036854775807L,
                0,
                1,
                null,
                false,
                TrackGroupList.EMPTY,
                emptyTrackSelection,
                ImmutableEntries.EMPTY,
                EMPTY_POSITION,
                false,
                1,
                0,
                SpeedSettings.DEFAULT,
                0,
                0,
                0,
                0,
                false);
    }

    /**
     * Stores each argument as given; callers must follow this order, which differs from the order
     * the fields are declared in.
     */
    public PlaybackState(
            TimelineSnapshot timeline,
            PeriodKey position,
            long startPositionUs,
            long durationUs,
            int playbackState,
            PlaybackFailure playbackError,
            boolean loading,
            TrackGroupList trackGroups,
            SelectorOutput trackSelections,
            List metadata,
            PeriodKey pendingPosition,
            boolean playWhenReady,
            int playWhenReadyChangeReason,
            int playbackSuppressionReason,
            SpeedSettings playbackParameters,
            long contentPositionUs,
            long totalBufferedDurationUs,
            long bufferedPositionUs,
            long bufferedPositionTimeMs,
            boolean sleepingForOffload) {
        this.timeline = timeline;
        this.position = position;
        this.startPositionUs = startPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.loading = loading;
        this.trackGroups = trackGroups;
        this.trackSelections = trackSelections;
        this.metadata = metadata;
        this.pendingPosition = pendingPosition;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.contentPositionUs = contentPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.bufferedPositionTimeMs = bufferedPositionTimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * Replaces position, the start, duration and buffer timings, tracks and metadata, and keeps
     * timeline, status, error, loading, pendingPosition, play flags, speed and contentPositionUs.
     * bufferedPositionUs comes second and startPositionUs third, unlike in the constructor, and
     * tracks and trackSelectionParameters fill trackGroups and trackSelections.
     */
    public PlaybackState copyWithTiming(
            PeriodKey position,
            long bufferedPositionUs,
            long startPositionUs,
            long durationUs,
            long totalBufferedDurationUs,
            long bufferedPositionTimeMs,
            TrackGroupList tracks,
            SelectorOutput trackSelectionParameters,
            List metadata) {
        return new PlaybackState(
                timeline,
                position,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                loading,
                tracks,
                trackSelectionParameters,
                metadata,
                pendingPosition,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackSuppressionReason,
                playbackParameters,
                this.contentPositionUs,
                totalBufferedDurationUs,
                bufferedPositionUs,
                bufferedPositionTimeMs,
                sleepingForOffload);
    }

    /**
     * Replaces only the timeline; both period keys are kept as they are.
     */
    public PlaybackState withTimeline(TimelineSnapshot timeline) {
        return new PlaybackState(
                timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                this.playbackError,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    public PlaybackState withPlaybackState(int playbackState) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                playbackState,
                this.playbackError,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    /**
     * Passing null clears the error, matching the initial state.
     */
    public PlaybackState withError(PlaybackFailure error) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                error,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    public PlaybackState withLoading(boolean loadingEnabled) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                this.playbackError,
                loadingEnabled,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    /**
     * The argument goes into pendingPosition; position keeps its current value.
     */
    public PlaybackState withPosition(PeriodKey position) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                this.playbackError,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                position,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    /**
     * Parameters come in a different order from the constructor, which takes playWhenReady first,
     * so each is placed into its own slot here.
     */
    public PlaybackState withDiscontinuity(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                this.playbackError,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                this.bufferedPositionUs,
                this.bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    /**
     * The new bufferedPositionUs is estimated from this snapshot's stored pair before the given
     * time replaces bufferedPositionTimeMs, so the estimate runs from the old pair to the new
     * time.
     */
    public PlaybackState withBufferedPosition(long bufferedPositionTimeMs) {
        return new PlaybackState(
                this.timeline,
                this.position,
                this.startPositionUs,
                this.durationUs,
                this.playbackState,
                this.playbackError,
                this.loading,
                this.trackGroups,
                this.trackSelections,
                this.metadata,
                this.pendingPosition,
                this.playWhenReady,
                this.playWhenReadyChangeReason,
                this.playbackSuppressionReason,
                this.playbackParameters,
                this.contentPositionUs,
                this.totalBufferedDurationUs,
                estimateBufferedUs(bufferedPositionTimeMs),
                bufferedPositionTimeMs,
                this.sleepingForOffload);
    }

    /**
     * While isReadyToPlay holds, adds the elapsed milliseconds since the stored time, times the
     * playback speed, to toMillis of the buffered position and converts the sum with toMicros;
     * otherwise it returns bufferedPositionUs unchanged.
     */
    public long estimateBufferedUs(long bufferedPositionTimeMs) {
        if (isReadyToPlay()) {
            long bufferedUs;
            long positionTimeMs;
            long bufferedTimeMs;
            // Retry until a consistent snapshot of both values is read
            do {
                long cache = this.cachedPosition;
                bufferedUs = this.bufferedPositionUs;
                positionTimeMs = this.bufferedPositionTimeMs;
                bufferedTimeMs = cache;
            } while (bufferedTimeMs % 2 != 0 || bufferedTimeMs != this.cachedPosition);
            // Only the upper end is capped: 3000 ms elapsed counts as 1500, while a time before
            // the stored one gives a negative term.
            long translation = Math.min(bufferedPositionTimeMs - positionTimeMs, 1500L);
            // The cast drops fractions: 400 ms at speed 1.25 adds 500, and 3 ms at speed 1.5 adds
            // 4.
            return TimeUnits.toMicros(TimeUnits.toMillis(bufferedUs) + (long) (translation * this.playbackParameters.speed));
        }
        return this.bufferedPositionUs;
    }

    /**
     * True only for playbackState 3 with playWhenReady set and suppression reason 0, so the
     * initial snapshot, with state 1 and playWhenReady false, is never ready.
     */
    public boolean isReadyToPlay() {
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }
}
