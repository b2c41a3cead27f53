// Stand-in for AndroidX AppCompat's AppCompatToggleButton: a framework ToggleButton.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class AppCompatToggleButton extends ToggleButton {
    public AppCompatToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
