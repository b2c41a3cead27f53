package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.HueFilter;

/**
 * Effect option whose filter is HueFilter; getImageFilter builds a new instance on each call.
 * Here that is the hue filter, unnamed.HueFilter (0 to 360 degrees).
 */
public final class HueEffectView extends EffectView {

    public HueEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new HueFilter();
    }
}
