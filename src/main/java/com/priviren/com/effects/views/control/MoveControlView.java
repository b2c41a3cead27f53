/*
 * Move control that does not share the slider base class. During construction it inflates
 * move_control, fills a spinner with the movevalues array and gives five views a
 * MoveClickListener. Each listener gets this view, the context and its own code from 0 to 4, so
 * one listener class can tell the buttons apart. This class never assigns the public activity
 * field.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import np.NPFog;

import unnamed.MoveClickListener;

public class MoveControlView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;
    public ManipActivity activity;
    public Spinner spinner;

    public MoveControlView(Context context) {
        super(context);
        setupViews(context);
    }

    public MoveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        View.inflate(context, R.layout.move_control, this);
        spinner = (Spinner) findViewById(NPFog.d(2133263377));
        // The closed spinner uses move_spinenr_item rows, and the open list uses spinnerdropdown
        // rows.
        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(context, R.array.movevalues, R.layout.move_spinenr_item);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinnerdropdown);
        spinner.setAdapter(spinnerArrayAdapter);
        // Every one of the five lookups must find a view in move_control, or the
        // setOnClickListener call throws.
        findViewById(NPFog.d(2133263639)).setOnClickListener(new MoveClickListener(this, context, 0));
        findViewById(NPFog.d(2133263638)).setOnClickListener(new MoveClickListener(this, context, 1));
        findViewById(NPFog.d(2133263637)).setOnClickListener(new MoveClickListener(this, context, 2));
        findViewById(NPFog.d(2133263640)).setOnClickListener(new MoveClickListener(this, context, 3));
        findViewById(NPFog.d(2133264258)).setOnClickListener(new MoveClickListener(this, context, 4));
    }
}
