/*
 * Final checkbox class that, once constructed, replaces its typeface with Roboto-Regular.ttf from
 * TypefaceLoader.
 */
package com.priviren.core.presenter.views.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import unnamed.TypefaceLoader;

public final class AppCheckBoxView extends AppCompatCheckBox {

    public AppCheckBoxView(Context context) {
        super(context, null, 0);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public AppCheckBoxView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme checkbox style is looked up, so only the
        // XML attributes and the view's built-in defaults apply.
        super(context, attrs, 0);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
