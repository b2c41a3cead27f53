/*
 * Holds the state of one suspended owner.collect call between resumptions. invokeSuspend stores
 * the resumed value in result, sets the top bit of label and calls owner.collect again with this
 * object. It then reports suspension to its caller.
 */
package unnamed;

public final class SuspendRunner extends ContinuationBase {
    public ObservableState firstState;
    public ValueCollector context;
    public JobHandle scope;
    public CollectorSlot stateB;
    public Object value;
    public Object result;
    public int label;
    public final ObservableState owner;

    public SuspendRunner(ObservableState stateflowImpl, ContinuationBase composeViewsKt) {
        super(composeViewsKt);
        this.owner = stateflowImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        owner.collect(null, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
