/*
 * Tilt control whose two buttons get a TiltClickListener with codes 0 and 1. adjustAngle treats
 * the label text as the current angle. It adds the increment, ignores steps that leave -5 to 5,
 * and otherwise updates the label and pushes a TiltHistoryItem for the active layer.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

import unnamed.ImageLayer;
import unnamed.TiltClickListener;
import unnamed.TiltHistoryItem;

public class TiltControlView extends FrameLayout{

    public static final int DEFAULT_VALUE=0;
    public TextViewRobotoRegular angleText;
    public ManipActivity activity;
    public int angle;

    public TiltControlView(Context context) {
        super(context);
        setupViews(context);
    }

    public TiltControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        View.inflate(context, R.layout.tilt_control, this);
        angleText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263454));
        AppCompatTextView stepAngle = (AppCompatTextView) findViewById(NPFog.d(2133263513));
        // The step label is formatted with 5.
        stepAngle.setText(context.getString(NPFog.d(2134836669),5));
        angle=0;
        findViewById(NPFog.d(2133263453)).setOnClickListener(new TiltClickListener(this, 0));
        findViewById(NPFog.d(2133263393)).setOnClickListener(new TiltClickListener(this, 1));
    }


    public final void adjustAngle(int increment) {
        if(getContext()==null || activity==null){
            return;
        }

        // The label is the record of the current angle, so its text must always parse as a plain
        // integer or this throws.
        int currentAngle = Integer.parseInt(angleText.getText().toString());
        // The field is set before the range check, so after a rejected step it holds the
        // out-of-range value: label 5 with increment 1 leaves angle 6 and the label stays 5.
        angle = currentAngle + increment;

        // The tilt angle is limited to the range -5..5
        if(angle<-5 || angle>5){
            return;
        }
        angleText.setText(getContext().getString(NPFog.d(2134836671), angle));
        // History is pushed only for accepted steps, each with the new absolute angle.
        TiltHistoryItem historyItem = new TiltHistoryItem((ImageLayer) activity.getActiveLayer(), Integer.valueOf(angle), getContext().getString(NPFog.d(2134836670)));
        activity.pushHistory(historyItem);
    }
}
