// Stand-in for AndroidX AppCompat's AppCompatButton (here under its short name): a framework Button.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class k6 extends Button {
    public k6(Context context) {
        super(context);
    }

    public k6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
