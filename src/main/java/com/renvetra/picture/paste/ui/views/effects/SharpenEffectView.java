package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.SharpenFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is SharpenFilter; getImageFilter builds a new instance on each call.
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
