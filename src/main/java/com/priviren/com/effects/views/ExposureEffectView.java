/*
 * An EffectView whose two constructors only pass the context, and the layout attributes when
 * inflated from XML, on to the superclass; getImageFilter builds a new ExposureFilter on every
 * call.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.ExposureFilter;

/** Slider effect that brightens or darkens by exposure (ExposureFilter, -0.1 to 1 stops). */
public final class ExposureEffectView extends EffectView {

    public ExposureEffectView(final Context context) {
        super(context);
    }

    public ExposureEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new ExposureFilter();
    }
}
