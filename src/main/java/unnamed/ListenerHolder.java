package unnamed;

/** Holds the screen (owner) that a background job reports back to. */
public final class ListenerHolder {
    public final int kind;
    public final Object owner;

    public ListenerHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
