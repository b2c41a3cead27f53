/*
 * Edge slider whose label shows the progress scaled down by toDisplayValue, formatted with the
 * multiply placeholder.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class EdgeControlEffectControlView extends EffectControlView {

    public EdgeControlEffectControlView(Context context) {
        super(context);
    }

    public EdgeControlEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean usesPercentDisplay() {
        return true;
    }

    @Override
    public final int toDisplayValue(int value) {
        // Progress 30 shows 150 / 100 = 1. Anything below 20 shows 0.
        return (value * 5) / 100;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
