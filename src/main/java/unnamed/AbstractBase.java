/*
 * Abstract base for StubBase and StubInterface that always hands null to the StubBase constructor.
 */
package unnamed;

public abstract class AbstractBase extends StubBase
        implements StubInterface {
    public static final int version = 0;

    protected AbstractBase() {
        super(null);
    }
}
