package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.HueFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is HueFilter; getImageFilter builds a new instance on each call.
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
