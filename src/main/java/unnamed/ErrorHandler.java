package unnamed;

/**
 * Hands a failed piece of project work to the manager's listener, by kind: 0 a save or the limit
 * check before naming a new project, 1 opening a project, 2 an autosave.
 */
public final class ErrorHandler implements ValueConsumer {
    public final ProjectManager manager;
    public final int kind;

    public ErrorHandler(ProjectManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        manager.listener.onError(kind, (Throwable) error);
    }
}
