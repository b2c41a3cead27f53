/*
 * Effect slider whose label shows progress scaled by 5/100 with the multiply placeholder. The base
 * class's instanceof check treats this view as scaled.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.R;

public class ArtEffectControlView extends EffectControlView {
    public ArtEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int scaleValue(int progress) {
        // Progress 100 shows 5, while progress 19 gives 95/100, which truncates to 0.
        return progress * 5 / 100;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_multiply_placeholder;
    }
}
