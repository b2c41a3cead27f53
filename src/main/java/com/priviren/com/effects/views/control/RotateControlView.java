/*
 * Rotation control. Construction inflates rotate_control, fills a spinner from the stepvalues
 * array and gives two views a RotateClickListener with codes 0 and 1. getDegrees exposes the
 * degrees label to code outside this class, and the activity field is public and not assigned
 * here.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

import unnamed.RotateClickListener;

public class RotateControlView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;
    public ManipActivity activity;
    public TextViewRobotoRegular degreesText;
    public Spinner spinner;

    public RotateControlView(Context context) {
        super(context);
        setupViews(context);
    }

    public RotateControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        View.inflate(context, R.layout.rotate_control, this);
        degreesText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263889));
        spinner = (Spinner) findViewById(NPFog.d(2133263378));
        // spinneritem lays out the closed spinner, and spinnerdropdown lays out the open list.
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(context, R.array.stepvalues, R.layout.spinneritem);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
        spinner.setAdapter(spinnerArrayAdapter);
        findViewById(NPFog.d(2133263803)).setOnClickListener(new RotateClickListener(this, 0));
        findViewById(NPFog.d(2133263802)).setOnClickListener(new RotateClickListener(this, 1));
    }

    /**
     * Returns the same label object, typed only as a TextView.
     */
    public TextView getDegrees() {
        return degreesText;
    }
}
