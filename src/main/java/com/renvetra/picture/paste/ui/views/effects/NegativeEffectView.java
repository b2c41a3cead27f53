/*
 * Effect option for NegativeFilter. applyEffect casts activity to ManipActivity and calls
 * updateControls(null, 3, false, 1), then sets a fresh filter on its glImageView. A
 * ClassCastException follows if activity is any other type.
 */
package com.renvetra.picture.paste.ui.views.effects;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetra.picture.paste.ui.activities.ManipActivity;

import filters.NegativeFilter;
import filters.ImageFilter;

import effectviews.EffectView;

public final class NegativeEffectView extends EffectView {

    public NegativeEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageFilter getImageFilter() {
        return new NegativeFilter();
    }

    @Override
    public void applyEffect() {
        ((ManipActivity) activity).updateControls(null, 3, false, 1);
        ((ManipActivity) activity).glImageView.setFilter(getImageFilter());
    }
}
