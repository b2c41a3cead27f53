package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.HueRotateFilter;

/**
 * Effect option whose filter is SpinFilter; getImageFilter builds a new instance on each call.
 * Here that is the hue spin filter, unnamed.HueRotateFilter (reversible).
 */
public final class SpinEffectView extends EffectView {

    public SpinEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new HueRotateFilter();
    }
}
