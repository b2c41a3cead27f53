package unnamed;

/** Receives the name typed into the project-name dialog. */
public interface NameCallback {
    void onNameChanged(String name);
}
