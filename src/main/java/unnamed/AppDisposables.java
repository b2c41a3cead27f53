package unnamed;

/** Work that may outlive the screen that started it, such as an autosave. */
public final class AppDisposables {
    public static final DisposableContainer global = new DisposableContainer(0);

    private AppDisposables() {
    }
}
