/*
 * An EffectView whose two constructors only pass the context, and the layout attributes when
 * inflated from XML, on to the superclass; getImageFilter returns a new WarmthFilter each time.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.WarmthFilter;

/** Slider effect that warms the colours (WarmthFilter, 0 to 25). */
public final class WarmthEffectView extends EffectView {

    public WarmthEffectView(final Context context) {
        super(context);
    }

    public WarmthEffectView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new WarmthFilter();
    }
}
