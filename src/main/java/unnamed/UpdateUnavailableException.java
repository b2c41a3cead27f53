package unnamed;

/** The in-app update manager could not be made. */
public final class UpdateUnavailableException extends Exception {
    public UpdateUnavailableException(String message) {
        super(message);
    }
}
