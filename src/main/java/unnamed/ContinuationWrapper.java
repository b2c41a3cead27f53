/*
 * Holds the suspended state of one resumable step owned by SuspendOwner, and resumes it by handing
 * itself back to suspendStep along with the new input.
 */
package unnamed;

import java.io.Serializable;

public final class ContinuationWrapper extends ContinuationBase {

    public final SuspendOwner outer;

    public int bitField0;
    public int label;
    public Object savedState;
    public Object result;
    public Scope scope;
    public Object input;
    public Serializable key;
    public boolean isFirstCall;


    public ContinuationWrapper(SuspendOwner outer, ContinuationBase completion) {

        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the top bit of bitField0 before re-entering suspendStep, which receives this object
        // carrying the fresh input.
        this.bitField0 |= Integer.MIN_VALUE;

        return this.outer.suspendStep(false, this);
    }
}
