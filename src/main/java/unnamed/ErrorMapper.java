/*
 * Turns a Throwable into a fallback value after reporting it to the ErrorReporter with a code
 * chosen by errorCode. Variants 0 and 1 return an empty byte array, and any other variant returns
 * the default ProtoMessageConfig instance.
 */
package unnamed;

public final class ErrorMapper implements Mapper {
    public final int errorCode;

    public final ErrorReporter target;

    public ErrorMapper(ErrorReporter errorReporter, int errorCode) {
        this.errorCode = errorCode;
        this.target = errorReporter;
    }

    @Override
    public final Object apply(Object o) {
        int variant = this.errorCode;
        switch (variant) {
            case 0:
                // The input must be a Throwable; any other type throws ClassCastException.
                Throwable error = (Throwable)o;
                target.report(20310, error);
                return new byte[0];
            case 1:
                error = (Throwable)o;
                target.report(20309, error);
                return new byte[0];
            default:
                error = (Throwable)o;
                target.report(20308, error);
                return ProtoMessageConfig.getDefaultInstance();
        }
    }
}
