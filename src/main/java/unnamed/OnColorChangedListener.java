package unnamed;

/** What a ColorWheelView reports its touches to: a ColorListenerWrapper around a ColorPickerDialog. */
public interface OnColorChangedListener {
}
