/*
 * Exposes SwitchCompat's thumb position as a Float Property: get reads the mThumbPosition field
 * directly, and set goes through setThumbPosition.
 */
package unnamed;

import android.util.Property;

import androidx.appcompat.widget.SwitchCompat;

public final class ThumbPositionProperty extends Property<SwitchCompat, Float> {
    public ThumbPositionProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(SwitchCompat object) {
        return object.mThumbPosition;
    }

    @Override
    public void set(SwitchCompat object, Float value) {
        object.setThumbPosition(value);
    }
}
