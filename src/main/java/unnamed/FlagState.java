package unnamed;

/**
 * Whether billing can run here: the Play Store is there (started), and billing has not been found
 * unavailable (by a purchase query) or unsupported (by the connection set-up).
 */
public final class FlagState {
    public boolean started;
    public boolean paused;
    public boolean unavailable;
    public boolean unsupported;

    public final boolean isRunning() {
        return this.started && !this.paused && !this.unavailable && !this.unsupported;
    }
}
