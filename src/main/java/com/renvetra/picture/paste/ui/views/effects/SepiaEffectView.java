package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

import filters.SepiaFilter;
import filters.ImageFilter;

import effectviews.EffectView;

/**
 * Effect option whose filter is a new SepiaFilter.
 */
public final class SepiaEffectView extends EffectView {

    public SepiaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new SepiaFilter();
    }

    /**
     * Controls are updated with fixed arguments before the filter is set; activity must be a
     * ManipActivity or the cast throws.
     */
    @Override
    public void applyEffect() {
        ((ManipActivity) activity).updateControls(null, 3, false, 1);
        ((ManipActivity) activity).glImageView.setFilter(getImageFilter());
    }
}
