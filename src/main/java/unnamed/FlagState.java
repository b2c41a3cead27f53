package unnamed;

public final class FlagState {
    public boolean started;
    public boolean paused;

    public final boolean isRunning() {
        return this.started && !this.paused;
    }
}
