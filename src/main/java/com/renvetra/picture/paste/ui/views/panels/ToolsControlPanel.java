/*
 * Inflates the tools layout into this frame and toggles its visibility for show and hide. The
 * passed animation is started only while the flag set through setAnimationEnabled is true, and
 * that flag starts false.
 */
package com.renvetra.picture.paste.ui.views.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;

import unnamed.ControlPanel;

public class ToolsControlPanel extends FrameLayout implements ControlPanel {

    public boolean animationEnabled;

    public ToolsControlPanel(Context context) {
        super(context);
        init();
    }

    public ToolsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tools_layout, this);
    }

    @Override
    public final void show(Animation animation) {
        // Becoming visible comes first, so the animation never starts on a hidden view.
        setVisibility(VISIBLE);
        if (animationEnabled) {
            startAnimation(animation);
        }
    }

    @Override
    public final void hide(Animation animation) {
        // With animation off, hide only sets GONE; with it on, the animation starts and GONE
        // follows at once.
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
