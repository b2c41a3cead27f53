/*
 * Edge slider that shows progress scaled by 5/100 with the multiply placeholder. The inherited
 * progress handler still passes the raw progress to the activity.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class EdgeControlEffectControlView extends EffectControlView {
    public EdgeControlEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int scaleValue(int progress) {
        // Progress 100 shows 5, and progress 50 shows 2 because 250/100 truncates.
        return progress * 5 / 100;
    }

    @Override
    public boolean isScaledValue() {
        return true;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
