/*
 * Resumable task carrying a fixed type number, exposed through HasType.
 */
package unnamed;

public abstract class TypedRequest extends ResumableTask implements HasType {
    public final int type;

    public TypedRequest(int type, ResumeTarget attrs) {
        super(attrs);
        this.type = type;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final String toString() {
        // With a parent, the superclass text is used; without one, LambdaStrings renders it.
        if (parent != null) {
            return super.toString();
        }
        ReflectionSupport.INSTANCE.getClass();
        return LambdaStrings.render(this);
    }
}
