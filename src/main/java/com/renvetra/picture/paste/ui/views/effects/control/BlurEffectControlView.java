/*
 * Blur slider that shows progress scaled by 25/100 with the multiply placeholder. The activity
 * still receives the raw progress through the base class.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class BlurEffectControlView extends EffectControlView {
    public BlurEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int scaleValue(int progress) {
        // Progress 100 shows 25, and progress 3 shows 0 because 75/100 truncates.
        return progress * 25 / 100;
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
