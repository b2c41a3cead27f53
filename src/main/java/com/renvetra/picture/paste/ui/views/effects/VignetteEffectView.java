/*
 * Effect option that returns a new VignetteFilter from getImageFilter on each call, always centred
 * at PointF(0.5, 0.5); all other behaviour comes from EffectView.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.VignetteFilter;

public final class VignetteEffectView extends EffectView {

    public VignetteEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new VignetteFilter(new PointF(0.5f, 0.5f));
    }
}
