package com.priviren.core.presenter.views.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.TypefaceLoader;
import unnamed.m6;

public final class AppCheckBoxView extends m6 {

    public AppCheckBoxView(Context context) {
        // Passes 0 as defStyleAttr, so no theme default style is looked up; the Roboto typeface is
        // set afterwards.
        super(context, null, 0);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public AppCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
