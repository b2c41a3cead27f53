/*
 * Reverses recorded operations one at a time. runNext pops the head of the ArrayDeque held in the
 * MultiAction payload, seeks the sink to that operation's offset and, for mode 0, steps the
 * tracker back until it reaches the saved position. It returns an empty Optional on success or one
 * holding a ResultCode.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Optional;

public final class OperationRunner {

    public final MultiAction operations;

    public final PositionTracker tracker;

    public final OffsetSink sink;

    public OperationRunner(PositionTracker tracker, OffsetSink sink) {
        this.tracker = tracker;
        this.sink = sink;
        this.operations = new MultiAction(19);
    }

    // Pops the latest operation and rolls the tracker back to its position.
    public final Optional runNext() {
        try {
            // A payload of any other type throws ClassCastException here.
            ArrayDeque arrayDeque = (ArrayDeque) this.operations.payload;
            if (arrayDeque.isEmpty()) {
                throw new EmptyQueueException();
            }
            PendingOperation operation = (PendingOperation) arrayDeque.pop();
            long offset = operation.offset;
            long targetPosition = operation.targetPosition;
            long mode = operation.mode;
            // A tracker already before the target skips the seek and the stepping, yet the
            // operation stays popped.
            if (this.tracker.position < targetPosition) {
                return Optional.of(ResultCode.POSITION_BEHIND);
            }
            this.sink.seekTo(offset);
            // Other modes only seek and leave the tracker where it is.
            if (mode == 0) {
                while (this.tracker.position > targetPosition) {
                    this.tracker.stepBack();
                }
            }
            return Optional.empty();
        } catch (EmptyQueueException e) {
            return Optional.of(ResultCode.QUEUE_EMPTY);
        } catch (OutOfRangeException e) {
            return Optional.of(ResultCode.POSITION_BEHIND);
        } catch (IllegalStateTransitionException | MalformedOperationException e) {
            throw new AssertionError(ErrorMessages.format(""), e);
        }
    }
}
