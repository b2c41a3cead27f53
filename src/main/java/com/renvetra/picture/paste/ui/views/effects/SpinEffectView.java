package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.SpinFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is SpinFilter; getImageFilter builds a new instance on each call.
 */
public final class SpinEffectView extends EffectView {

    public SpinEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SpinFilter();
    }
}
