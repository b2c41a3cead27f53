package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.PixelateFilter;

/**
 * Effect option whose filter is PixelateFilter; getImageFilter builds a new instance on each call.
 * Here that is the pixelation filter, unnamed.PixelateFilter (1 to 100 pixels).
 */
public final class PixelateEffectView extends EffectView {

    public PixelateEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new PixelateFilter();
    }
}
