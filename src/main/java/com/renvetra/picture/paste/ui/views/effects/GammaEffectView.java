/*
 * Effect option that returns a new GammaFilter from getImageFilter on each call; all other
 * behaviour comes from EffectView.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.GammaFilter;
import filters.ImageFilter;

import effectviews.EffectView;

public final class GammaEffectView extends EffectView {

    public GammaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new GammaFilter();
    }
}
