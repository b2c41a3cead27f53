/*
 * Text view that sets the Roboto-Regular.ttf typeface from TypefaceLoader after super runs, so it
 * overrides any font given in XML.
 */
package com.priviren.core.presenter.views.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TypefaceLoader;

public class TextViewRobotoRegular extends AppCompatTextView {

    public TextViewRobotoRegular(Context context) {
        super(context);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public TextViewRobotoRegular(Context context, AttributeSet attrs) {
        // The two-argument super keeps AppCompatTextView's default text view style; only the
        // typeface is changed afterwards.
        super(context, attrs);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
