package unnamed;

/** A value handed on to a runnable by reference. */
public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
