/*
 * Effect option that returns a new SaturationFilter from getImageFilter on each call, so no filter
 * instance is shared between calls.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.SaturationFilter;

public final class SaturationEffectView extends EffectView {

    public SaturationEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SaturationFilter();
    }
}
