package unnamed;

/** Something with a name the history shows. */
public interface NamedItem {
    String getName();
}
