package unnamed;

import android.widget.SeekBar;

/** Kind 1: the text dialog's size bar; the value becomes the text size and its label. */
public final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final TextStyleDialog dialog;

    public SizeSeekBarListener(int kind, TextStyleDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.textSize = progress;
        dialog.sizeLabel.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
