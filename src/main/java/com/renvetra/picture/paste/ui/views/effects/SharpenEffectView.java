package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.SharpenFilter;

/**
 * Effect option whose filter is SharpenFilter; getImageFilter builds a new instance on each call.
 * Here that is the sharpen filter, unnamed.SharpenFilter (-4 to 4).
 */
public final class SharpenEffectView extends EffectView {

    public SharpenEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SharpenFilter();
    }
}
