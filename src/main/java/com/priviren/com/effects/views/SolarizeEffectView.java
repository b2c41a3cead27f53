/*
 * An EffectView whose two constructors only pass the context, and the layout attributes when
 * inflated from XML, on to the superclass; getImageFilter returns a new SolarizeFilter each call.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.SolarizeFilter;

/** Slider effect that inverts the tones above a threshold (SolarizeFilter, 0 to 5). */
public final class SolarizeEffectView extends EffectView {

    public SolarizeEffectView(final Context context) {
        super(context);
    }

    public SolarizeEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SolarizeFilter();
    }
}
