package unnamed;

/** Receives the colour picked in a ColorPickerState. */
public interface ProgressListener {
    void onColorPicked(int color);
}
