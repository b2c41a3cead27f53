/*
 * Supplies a grayscale effect as a ShaderFilter built with no shader arguments, and applies it to
 * the GL preview as soon as the effect is chosen.
 */
package com.priviren.com.effects.views;

import android.content.Context;
import android.util.AttributeSet;

import np.NPFog;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.ShaderFilter;

public final class GrayscaleEffectView extends EffectView {

    public GrayscaleEffectView(final Context context) {

        super(context);
    }

    public GrayscaleEffectView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public final void applyEffect() {

        // Unlike the auto-enhance view, this reads activity with no null check, so it must be set
        // before applyEffect is called.
        activity.showPanel(null, 3, false, 1, getFilterName());
        activity.glPreview.setFilter(getImageFilter());
    }

    @Override
    public String getFilterName() {

        return getContext().getString(NPFog.d(2134837225));
    }

    @Override
    public ImageFilter getImageFilter() {

        return new ShaderFilter();
    }
}
