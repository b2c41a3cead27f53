package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.BrightnessFilter;

/**
 * Effect option whose filter is BrightnessFilter; getImageFilter builds a new instance on each
 * call.
 * Here that is the brightness filter, unnamed.BrightnessFilter (0 to 8).
 */
public final class BrightnessEffectView extends EffectView {

    public BrightnessEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new BrightnessFilter();
    }
}
