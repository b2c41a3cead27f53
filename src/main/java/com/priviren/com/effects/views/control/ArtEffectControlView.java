/*
 * Effect slider whose label shows the progress passed through toDisplayValue, using the multiply
 * placeholder. The base usesPercentDisplay returns true for this type.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class ArtEffectControlView extends EffectControlView {

    public ArtEffectControlView(Context context) {
        super(context);
    }

    public ArtEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int toDisplayValue(int value) {
        // Progress 100 shows 5, and progress 30 shows 150 / 100 = 1.
        return (value * 5) / 100;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
