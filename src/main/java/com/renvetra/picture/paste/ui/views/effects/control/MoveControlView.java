/*
 * Panel of move buttons plus a step-size spinner. The spinner is filled from a string array
 * resource. Each button gets a listener built with this view and an integer code. The constructor
 * leaves host null, and only outside code assigns it.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.renvetra.picture.paste.R;

import host.ManipHost;

import movelisteners.MoveStepClickListener;
import movelisteners.MoveDirectionClickListener;

public class MoveControlView extends FrameLayout {
    public Spinner stepSpinner;
    public ManipHost host;

    public MoveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.move_control, this);
        stepSpinner = findViewById(R.id.stepspinnermove);
        // The closed spinner and its dropdown use separate item layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.movevalues, R.layout.move_spinenr_item);
        adapter.setDropDownViewResource(R.layout.spinnerdropdown);
        stepSpinner.setAdapter(adapter);
        // Left and right share code 0 and up and down share code 1. Within each pair only the
        // listener class differs, while the centre button uses code 2.
        findViewById(R.id.move_left).setOnClickListener(new MoveDirectionClickListener(this, 0));
        findViewById(R.id.move_right).setOnClickListener(new MoveStepClickListener(this, 0));
        findViewById(R.id.move_up).setOnClickListener(new MoveDirectionClickListener(this, 1));
        findViewById(R.id.move_down).setOnClickListener(new MoveStepClickListener(this, 1));
        findViewById(R.id.btn_center).setOnClickListener(new MoveDirectionClickListener(this, 2));
    }
}
