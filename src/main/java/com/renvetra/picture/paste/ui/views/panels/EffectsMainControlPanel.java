/*
 * Inflates the effects main layout into this frame and shows or hides itself on request. The given
 * animation runs only once setAnimationEnabled(true) has been called, because the flag starts
 * false.
 */
package com.renvetra.picture.paste.ui.views.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;

import unnamed.ControlPanel;

public class EffectsMainControlPanel extends FrameLayout implements ControlPanel {

    public boolean animationEnabled;

    public EffectsMainControlPanel(Context context) {
        super(context);
        init();
    }

    public EffectsMainControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.effects_main_layout, this);
    }

    @Override
    public final void show(Animation animation) {
        // Visibility is set before the animation starts, so with animation off, show is only a
        // visibility change.
        setVisibility(VISIBLE);
        if (animationEnabled) {
            startAnimation(animation);
        }
    }

    @Override
    public final void hide(Animation animation) {
        // The animation is started first, then the view is set GONE in the same call, whatever the
        // flag holds.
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
