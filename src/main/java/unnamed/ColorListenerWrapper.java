package unnamed;

/** Callbacks by kind: 0 is the colour wheel's listener inside a ColorPickerState (owner). */
public final class ColorListenerWrapper implements OnColorChangedListener {
    public final int kind;
    public final Object owner;

    public ColorListenerWrapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
