/*
 * Effect option that returns a new BlurFilter from getImageFilter on each call; all other
 * behaviour comes from EffectView.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.BlurFilter;
import filters.ImageFilter;

import effectviews.EffectView;

public final class BlurEffectView extends EffectView {

    public BlurEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new BlurFilter();
    }
}
