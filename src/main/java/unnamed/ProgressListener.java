package unnamed;

/** Receives the colour picked in a ColorPickerDialog. */
public interface ProgressListener {
    void onColorPicked(int color);
}
