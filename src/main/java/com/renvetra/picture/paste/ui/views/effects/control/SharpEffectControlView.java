/*
 * Sharpen slider that shows half the progress with the multiply placeholder. The inherited handler
 * still sends the raw progress to the activity.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class SharpEffectControlView extends EffectControlView {
    public SharpEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int scaleValue(int progress) {
        // Progress 100 shows 50, and progress 7 shows 3 after truncation.
        return progress / 2;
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
