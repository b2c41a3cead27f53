package unnamed;

/** A saved project, or one of its files, could not be read or understood. */
public final class ProjectReadException extends Exception {
    public ProjectReadException(String message) {
        super(message);
    }

    public ProjectReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
