// Stand-in for AndroidX AppCompat's AppCompatButton as the remove-ads dialog uses it: a framework Button.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class DialogButton extends Button {
    public DialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
