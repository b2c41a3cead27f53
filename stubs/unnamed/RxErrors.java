// Stand-in for RxJava 3's Exceptions.throwIfFatal.
package unnamed;

/**
 * Rethrows fatal VM and linkage errors; unlike RxJava, ThreadDeath is not rethrown.
 */
public final class RxErrors {
    private RxErrors() {
    }

    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
