package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.ContrastFilter;

/**
 * Effect option whose filter is ContrastFilter; getImageFilter builds a new instance on each call.
 * Here that is the contrast filter, unnamed.ContrastFilter (0 to 2).
 */
public final class ContrastEffectView extends EffectView {

    public ContrastEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new ContrastFilter();
    }
}
