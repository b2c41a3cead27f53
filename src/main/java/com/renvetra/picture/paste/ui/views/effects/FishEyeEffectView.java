/*
 * Effect option that returns a new FishEyeFilter from getImageFilter on each call, so no filter
 * instance is shared between calls.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.FishEyeFilter;
import filters.ImageFilter;

import effectviews.EffectView;

public final class FishEyeEffectView extends EffectView {

    public FishEyeEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new FishEyeFilter();
    }
}
