package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.priviren.com.effects.views.control.EffectControlView;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

/**
 * An item of the effects panel as the panel binds it: the editor it works on, and the slider
 * control it shows (effectView; none for an item without one). Its label is its effect's name.
 */
public abstract class EffectItemControl extends TextView {
    public ManipActivity activity;
    public EffectControlView effectView;

    public EffectItemControl(Context context) {
        super(context);
    }

    public EffectItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(ManipActivity activity) {
        this.activity = activity;
    }
}
