/*
 * Shows a colour picker seeded with a starting colour. Moving the brightness slider sets the
 * wheel's value, reads the wheel's colour back into selectedColor and paints it on the preview
 * swatch. OK hands selectedColor to the listener, when one is set, and closes the dialog; Cancel
 * only closes it. The views exist only after onCreate, so updateControls and updatePreview must
 * not run before it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.priviren.core.ui.ColorWheelView;
import com.renvetra.picture.paste.R;

/**
 * Colour picker dialog: the wheel picks hue and saturation, the slider the brightness, the swatch
 * shows the result, and OK hands it to the listener.
 */
public final class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * The colour that OK hands over; it starts as the constructor's colour.
     */
    public int selectedColor;
    public boolean isUpdating;
    public ProgressListener listener;
    public ColorWheelView wheel;
    public SeekBar brightness;
    public View preview;

    public ColorPickerDialog(Context context, int color) {
        super(context);
        this.selectedColor = color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_picker);
        wheel = findViewById(R.id.color_wheel);
        brightness = findViewById(R.id.color_brightness);
        preview = findViewById(R.id.color_preview);
        wheel.setColor(selectedColor);
        wheel.setOnColorChangedListener(new ColorListenerWrapper(0, this));
        brightness.setOnSeekBarChangeListener(this);
        // setProgress below fires onProgressChanged, and the flag makes that call return early, so
        // the starting colour is not replaced by the wheel's recomputed one.
        isUpdating = true;
        updateControls(selectedColor);
        isUpdating = false;
        updatePreview(selectedColor);
        findViewById(R.id.color_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.color_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorPicked(selectedColor);
            }
            dismiss();
        });
    }

    public void updateControls(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness is the HSV value on a 0 to 100 scale, so a value of 0.5 sets progress 50.
        brightness.setProgress(Math.round(hsv[2] * 100));
    }

    public void updatePreview(int color) {
        preview.setBackgroundColor(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isUpdating) {
            return;
        }
        wheel.value = progress / 100f;
        wheel.invalidate();
        selectedColor = wheel.getCurrentColor();
        updatePreview(selectedColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
