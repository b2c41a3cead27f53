package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.SepiaFilter;

/**
 * Effect option whose filter is a new SepiaFilter.
 * Its slider sets the strength.
 */
public final class SepiaEffectView extends EffectView {

    public SepiaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SepiaFilter();
    }
}
