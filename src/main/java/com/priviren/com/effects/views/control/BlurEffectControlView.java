/*
 * Blur slider that takes part in scaled display: its label shows the progress mapped through
 * toDisplayValue with the multiply placeholder.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class BlurEffectControlView extends EffectControlView {

    public BlurEffectControlView(Context context) {
        super(context);
    }

    public BlurEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean usesPercentDisplay() {
        return true;
    }

    @Override
    public final int toDisplayValue(int value) {
        // Integer math truncates: 100 shows 25, 10 shows 2, and 3 shows 0.
        return value * 25 / 100;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
