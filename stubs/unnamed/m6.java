// Stand-in for AndroidX AppCompat's AppCompatCheckBox (here under its short name): a framework CheckBox.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class m6 extends CheckBox {
    public m6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
