package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An effects panel item's effect. A click applies it: by default the editor previews the item's
 * filter on the active layer and shows the item's slider control, if it has one; one-shot items
 * override applyEffect.
 */
public abstract class EffectView extends EffectItemControl implements View.OnClickListener {

    public EffectView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        applyEffect();
    }

    public void applyEffect() {
        activity.applyFilter(effectView, getImageFilter(), getFilterName());
    }

    /** The item's label. */
    public String getFilterName() {
        return getText().toString();
    }

    public abstract ImageFilter getImageFilter();
}
