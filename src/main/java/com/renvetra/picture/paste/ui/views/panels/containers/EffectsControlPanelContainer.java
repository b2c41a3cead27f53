/*
 * Hosts the effects control panel and links its item controls to effect views. The constructors
 * inflate the layout, keep the inner ControlPanel and give one button a ViewClickListener with
 * index 5. All other wiring waits for onSlideChanged. It looks up 23 effect views, gives the
 * activity to six item controls, binds 17 more item controls each to one effect view by position,
 * attaches the activity to every effect view and builds a new EffectsPopupHelper. Animation
 * callbacks go to the inner panel, and onReset dismisses the popup when one exists.
 */
package com.renvetra.picture.paste.ui.views.panels.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.com.effects.views.control.EffectControlView;

import app.settings.ViewClickListener;

import np.NPFog;

import unnamed.ControlPanel;
import unnamed.EffectItemControl;
import unnamed.EffectsPopupHelper;
import unnamed.ItemSelected;
import unnamed.ManipAnimationListener;

public class EffectsControlPanelContainer extends FrameLayout implements ManipAnimationListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Final, so both constructors must assign it. The animation callbacks rely on it being present
     * in the layout.
     */
    public final ControlPanel controlPanel;
    public EffectsPopupHelper popupHelper;
    public ManipActivity activity;
    public EffectControlView effectControl1;
    public EffectControlView effectControl2;
    public EffectControlView effectControl3;
    public EffectControlView effectControl4;
    public EffectControlView effectControl5;
    public EffectControlView effectControl6;

    public EffectsControlPanelContainer(Context context) {
        super(context);
        inflate(context, R.layout.control_panel_effects_layout, this);

        // Both constructors repeat the same inflate, lookup and listener steps, so a change to one
        // must be made in the other.
        controlPanel = findViewById(NPFog.d(2133263906));

        findViewById(NPFog.d(2133263371))
                .setOnClickListener(new ViewClickListener(this, 5));
    }

    public EffectsControlPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.control_panel_effects_layout, this);

        controlPanel = findViewById(NPFog.d(2133263906));

        findViewById(NPFog.d(2133263371))
                .setOnClickListener(new ViewClickListener(this, 5));
    }

    @Override
    public final void onSlideChanged(boolean slideState, ManipActivity activity) {
        this.activity = activity;
        controlPanel.setAnimationEnabled(slideState);

        // These lookups run again on every onSlideChanged call, refreshing the fields and the
        // array from the layout inflated in the constructor.
        effectControl1 = findViewById(NPFog.d(2133263795));
        effectControl2 = findViewById(NPFog.d(2133263966));
        effectControl3 = findViewById(NPFog.d(2133263790));
        effectControl4 = findViewById(NPFog.d(2133263982));
        effectControl5 = findViewById(NPFog.d(2133264198));
        effectControl6 = findViewById(NPFog.d(2133263974));

        // Position matters because itemBindings addresses this array by index. Index 0 is the
        // first lookup, 5 to 10 are effectControl1 to effectControl6, and 22 is the last.
        // Inserting or removing an entry shifts every later index.
        EffectControlView[] effectControlViews = new EffectControlView[]{
                findViewById(NPFog.d(2133263847)),
                findViewById(NPFog.d(2133264253)),
                findViewById(NPFog.d(2133263915)),
                findViewById(NPFog.d(2133263812)),
                findViewById(NPFog.d(2133264228)),
                effectControl1,
                effectControl2,
                effectControl3,
                effectControl4,
                effectControl5,
                effectControl6,
                findViewById(NPFog.d(2133264345)),
                findViewById(NPFog.d(2133263491)),
                findViewById(NPFog.d(2133264285)),
                findViewById(NPFog.d(2133264328)),
                findViewById(NPFog.d(2133264367)),
                findViewById(NPFog.d(2133263984)),
                findViewById(NPFog.d(2133264012)),
                findViewById(NPFog.d(2133263788)),
                findViewById(NPFog.d(2133263726)),
                findViewById(NPFog.d(2133263868)),
                findViewById(NPFog.d(2133263941)),
                findViewById(NPFog.d(2133263886))};

        {
            EffectItemControl[] effectItemControls = new EffectItemControl[]{
                    (EffectItemControl) findViewById(NPFog.d(2133264246)),
                    (EffectItemControl) findViewById(NPFog.d(2133263817)),
                    (EffectItemControl) findViewById(NPFog.d(2133263969)),
                    (EffectItemControl) findViewById(NPFog.d(2133263662)),
                    (EffectItemControl) findViewById(NPFog.d(2133263853)),
                    (EffectItemControl) findViewById(NPFog.d(2133263746))};

            // A missing item control is a null entry here and throws NullPointerException on
            // setActivity.
            for (EffectItemControl effectItemControl : effectItemControls) {
                effectItemControl.setActivity(activity);
            }
        }

        // Each pair is an item control id and the index of the effect view it drives
        int[][] itemBindings = new int[][]{
                {NPFog.d(2133264346), 11},
                {NPFog.d(2133263492), 12},
                {NPFog.d(2133264286), 13},
                {NPFog.d(2133264368), 15},
                {NPFog.d(2133263985), 16},
                {NPFog.d(2133264013), 17},
                {NPFog.d(2133263789), 18},
                {NPFog.d(2133264229), 4},
                {NPFog.d(2133263813), 3},
                {NPFog.d(2133263916), 2},
                {NPFog.d(2133263869), 20},
                {NPFog.d(2133263727), 19},
                {NPFog.d(2133264254), 1},
                {NPFog.d(2133263848), 0},
                {NPFog.d(2133263942), 21},
                {NPFog.d(2133264329), 14},
                {NPFog.d(2133263887), 22}};

        // Example: the row with 11 gives the found item control entry 11, the first lookup after
        // effectControl6. No row uses 5 to 10, so the six named effect views are not bound through
        // this table.
        for (int[] itemBinding : itemBindings) {
            EffectItemControl effectItemControl = (EffectItemControl) findViewById(itemBinding[0]);
            effectItemControl.activity = activity;
            // Both the item control and the array entry must exist; a missing id gives a
            // NullPointerException, and an index outside 0 to 22 throws
            // ArrayIndexOutOfBoundsException.
            effectItemControl.effectView = effectControlViews[itemBinding[1]];
        }

        {
            // With a null activity the effect views are not attached, though the item controls
            // above still received the null value.
            if (activity != null) {
                for (EffectControlView effectControlView : effectControlViews) {
                    effectControlView.attachActivity(activity);
                }
            }
        }

        {
            if (getContext() != null) {
                {
                    final View effectsButton = findViewById(NPFog.d(2133263371));

                    // Each call builds a new helper anchored to the effects button and replaces
                    // the stored reference. ItemSelected is built with index 3, this container and
                    // the activity.
                    popupHelper = new EffectsPopupHelper(getContext(),
                            effectsButton,
                            slideState,
                            new ItemSelected(3, this, activity));
                }
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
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
    public final void onReset() {
        // Both the helper and its window can be null, for example before the first onSlideChanged,
        // or when getContext() was null there.
        if (popupHelper != null && popupHelper.popupWindow != null) {
            popupHelper.popupWindow.dismiss();
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controlPanel.hide(animation);
    }
}
