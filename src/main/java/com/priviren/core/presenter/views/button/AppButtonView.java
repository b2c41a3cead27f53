/*
 * Button that applies the Roboto-Regular.ttf typeface from TypefaceLoader right after
 * construction, so a typeface set through XML attributes is replaced.
 */
package com.priviren.core.presenter.views.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.renvetra.picture.paste.R;

import unnamed.TypefaceLoader;

public class AppButtonView extends AppCompatButton {

    public AppButtonView(Context context) {
        super(context);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public AppButtonView(Context context, AttributeSet attrs) {
        // Passing R.attr.buttonStyle keeps the theme's button style for buttons inflated from
        // layouts.
        super(context, attrs, R.attr.buttonStyle);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
