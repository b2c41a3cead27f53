/*
 * Base for modules that must be initialized exactly once: construction counts the module in owner,
 * initialize runs onInitialize once and counts it, and checkInitialized throws until that has
 * happened.
 */
package unnamed;

public abstract class InitializableModule extends ModuleBase {

    public boolean initialized;

    public InitializableModule(ModuleContext context) {
        super(context);
        owner.moduleCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            ThreadUtils.throwIllegalState("Not initialized");
        }
    }

    public abstract void onInitialize();

    public final void initialize() {
        if (!initialized) {
            onInitialize();
            owner.initializedCount++;
            // Set only after onInitialize returns, so if it throws the module stays uninitialized
            // and initialize can be called again.
            initialized = true;
        } else {
            ThreadUtils.throwIllegalState("Can't initialize twice");
        }
    }
}
