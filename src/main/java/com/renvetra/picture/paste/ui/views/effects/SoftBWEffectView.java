/*
 * Effect option for SoftBWFilter that replaces EffectView's applyEffect: it opens the activity's
 * panel with fixed settings and this view's filter name, then gives glPreview a filter.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EffectView;
import unnamed.ImageFilter;
import unnamed.SoftBWFilter;

public final class SoftBWEffectView extends EffectView {

    public SoftBWEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SoftBWFilter();
    }

    /**
     * Controls are updated with fixed arguments before the filter is set.
     */
    @Override
    public void applyEffect() {
        activity.showPanel(null, 3, false, 1, getFilterName());
        // getImageFilter builds a new filter here, so each apply starts from a fresh instance.
        activity.glPreview.setFilter(getImageFilter());
    }
}
