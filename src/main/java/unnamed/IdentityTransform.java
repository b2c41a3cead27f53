/*
 * Resumable step that returns its input unchanged once ProjectPickerIntent.throwIfFailure has
 * checked it.
 */
package unnamed;

public final class IdentityTransform extends ResumableTask {
    @Override
    public final Object step(Object obj) {
        ProjectPickerIntent.throwIfFailure(obj);
        return obj;
    }

    public IdentityTransform(ResumeTarget attrs, TaskContext assertion) {
        super(attrs, assertion);
    }
}
