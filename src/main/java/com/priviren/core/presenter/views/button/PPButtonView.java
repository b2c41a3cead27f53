/*
 * Button that behaves like AppButtonView: each constructor calls super and then sets the
 * Roboto-Regular.ttf typeface obtained from TypefaceLoader.
 */
package com.priviren.core.presenter.views.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.renvetra.picture.paste.R;

import unnamed.TypefaceLoader;

public class PPButtonView extends AppCompatButton {

    public PPButtonView(Context context) {
        super(context);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

    public PPButtonView(Context context, AttributeSet attrs) {
        // R.attr.buttonStyle as the default style attribute makes XML-inflated instances pick up
        // the theme's button style.
        super(context, attrs, R.attr.buttonStyle);
        Typeface typeface = TypefaceLoader.get(context, "Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
