/*
 * Sharpen slider whose label shows half the progress, formatted with the multiply placeholder.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class SharpEffectControlView extends EffectControlView {

    public SharpEffectControlView(Context context) {
        super(context);
    }

    public SharpEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean usesPercentDisplay() {
        return true;
    }

    @Override
    public final int toDisplayValue(int progress) {
        // Integer division truncates: 7 shows 3 and 100 shows 50.
        return progress / 2;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
