/*
 * An EffectView whose two constructors only pass the context, and the layout attributes when
 * inflated from XML, on to the superclass; getImageFilter returns a new OpacityFilter each call.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.OpacityFilter;

/** Slider effect that makes the layer see-through (OpacityFilter: alpha times 0 to 1). */
public final class OpacityEffectView extends EffectView {

    public OpacityEffectView(final Context context) {
        super(context);
    }

    public OpacityEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new OpacityFilter();
    }
}
