package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.ContrastFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is ContrastFilter; getImageFilter builds a new instance on each call.
 */
public final class ContrastEffectView extends EffectView {

    public ContrastEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new ContrastFilter();
    }
}
