package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.BrightnessFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is BrightnessFilter; getImageFilter builds a new instance on each
 * call.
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
