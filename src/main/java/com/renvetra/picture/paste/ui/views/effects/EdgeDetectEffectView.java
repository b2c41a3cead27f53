package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.EdgeDetectFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is EdgeDetectFilter; getImageFilter builds a new instance on each
 * call.
 */
public final class EdgeDetectEffectView extends EffectView {

    public EdgeDetectEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new EdgeDetectFilter();
    }
}
