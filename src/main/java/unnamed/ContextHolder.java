package unnamed;

/** The screen an image decode runs for. */
public final class ContextHolder {
    public final BaseActivity activity;

    public ContextHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
