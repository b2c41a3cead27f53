/*
 * Effect option that returns a new SketchFilter from getImageFilter on each call; all other
 * behaviour comes from EffectView.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import filters.SketchFilter;
import filters.ImageFilter;

import effectviews.EffectView;

public final class SketchEffectView extends EffectView {

    public SketchEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SketchFilter();
    }
}
