/*
 * Inflates the manipulation bottom control layout into this frame and switches its own visibility
 * on show and hide. The passed animation runs only after setAnimationEnabled(true); the flag
 * starts false.
 */
package com.renvetra.picture.paste.ui.views.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;

import unnamed.ControlPanel;

public class BottomControlPanel extends FrameLayout implements ControlPanel {

    public boolean animationEnabled;

    public BottomControlPanel(Context context) {
        super(context);
        init();
    }

    public BottomControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.manip_bottom_control_panel_layout, this);
    }

    @Override
    public final void show(Animation animation) {
        // show sets VISIBLE before starting the animation, so the animation runs on a view that is
        // already shown.
        setVisibility(VISIBLE);
        if (animationEnabled) {
            startAnimation(animation);
        }
    }

    @Override
    public final void hide(Animation animation) {
        // hide starts the animation and then sets GONE in the same call, so the animation is
        // started on a view that becomes gone straight after.
        if (animationEnabled) {
            startAnimation(animation);
        }
        setVisibility(GONE);
    }

    @Override
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
