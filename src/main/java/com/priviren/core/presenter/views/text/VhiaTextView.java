/*
 * Text view whose constructors both apply the vhia.ttf typeface from TypefaceLoader after super,
 * replacing any font set by layout attributes.
 */
package com.priviren.core.presenter.views.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TypefaceLoader;

public class VhiaTextView extends AppCompatTextView {

    public VhiaTextView(Context context) {
        super(context);
        Typeface typeface = TypefaceLoader.get(context, "vhia.ttf");
        setTypeface(typeface);
    }

    public VhiaTextView(Context context, AttributeSet attrs) {
        // Attribute handling matches TextViewRobotoRegular; only the font asset name differs.
        super(context, attrs);
        Typeface typeface = TypefaceLoader.get(context, "vhia.ttf");
        setTypeface(typeface);
    }

}
