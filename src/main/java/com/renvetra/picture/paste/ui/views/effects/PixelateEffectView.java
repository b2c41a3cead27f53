package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.PixelateFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is PixelateFilter; getImageFilter builds a new instance on each call.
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
