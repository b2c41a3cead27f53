/*
 * Hosts the main bottom controls. initViews runs from both constructors: it inflates the layout,
 * keeps the inner ControlPanel and four control views, and gives eight buttons BottomClickListener
 * instances numbered 0 to 7. As a ManipAnimationListener it passes animation start and end to the
 * panel's show and hide, and switches its own visibility on onShow and onHide. onSlideChanged
 * hands the activity to every control and turns panel animation on or off. The fields are filled
 * during construction, before any callback can arrive.
 */
package com.renvetra.picture.paste.ui.views.panels.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.com.effects.views.control.EffectControlView;
import com.priviren.com.effects.views.control.MoveControlView;
import com.priviren.com.effects.views.control.RotateControlView;
import com.priviren.com.effects.views.control.TiltControlView;

import np.NPFog;

import unnamed.BottomClickListener;
import unnamed.ControlPanel;
import unnamed.ManipAnimationListener;

public class BottomControlPanelContainer extends FrameLayout implements ManipAnimationListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in initViews from the inflated layout. The callbacks use it without a null check, so the
     * layout must hold that view or they throw NullPointerException.
     */
    public ControlPanel controlPanel;
    public ManipActivity activity;

    public BottomControlPanelContainer(Context context) {
        super(context);
        initViews(context);
    }

    public BottomControlPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public final void onSlideChanged(boolean slideState, ManipActivity activity) {
        this.activity = activity;
        // The slide state doubles as the animation switch: when false, the panel's show and hide
        // only change visibility.
        controlPanel.setAnimationEnabled(slideState);

        // The move, rotate and tilt controls take the activity through a public field, while the
        // effect control takes it through attachActivity.
        moveControl.activity = activity;
        rotateControl.activity = activity;
        tiltControl.activity = activity;
        effectControl.attachActivity(activity);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Animation start shows the panel, passing the same animation object on to it.
        controlPanel.show(animation);
    }

    @Override
    public final void onHide() {
        setVisibility(GONE);
    }

    @Override
    public final void onShow() {
        setVisibility(VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Animation end hides the panel with the animation it was given.
        controlPanel.hide(animation);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.control_panel_main_bottom_controls_layout, this);

        // Lookups must follow inflate, since the children exist only once the layout has been
        // added to this view.
        controlPanel = findViewById(NPFog.d(2133264126));

        moveControl = findViewById(NPFog.d(2133263636));
        rotateControl = findViewById(NPFog.d(2133263800));
        tiltControl = findViewById(NPFog.d(2133263455));
        effectControl = findViewById(NPFog.d(2133263539));

        {
            // Each button gets its own BottomClickListener holding this container and a fixed
            // index from 0 to 7. What each index does is decided inside BottomClickListener.
            findViewById(NPFog.d(2133263509))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    0));
            findViewById(NPFog.d(2133263751))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    1));
            findViewById(NPFog.d(2133263641))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    2));
            findViewById(NPFog.d(2133263801))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    3));
            findViewById(NPFog.d(2133263540))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    4));
            findViewById(NPFog.d(2133263392))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    5));
            findViewById(NPFog.d(2133263447))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    6));
            findViewById(NPFog.d(2133263908))
                    .setOnClickListener(
                            new BottomClickListener(
                                    this,
                                    7));
        }
    }

    /**
     * Declared after initViews but filled by it during construction, before onSlideChanged reads
     * them.
     */
    public EffectControlView effectControl;
    public MoveControlView moveControl;
    public RotateControlView rotateControl;
    public TiltControlView tiltControl;
}
