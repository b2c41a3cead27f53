package unnamed;

/** A project, or one of its files, could not be stored. */
public final class ProjectWriteException extends Exception {
    public ProjectWriteException(String message) {
        super(message);
    }

    public ProjectWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
