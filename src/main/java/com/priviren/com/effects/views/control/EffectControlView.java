/*
 * Base slider for filter effects. initViews inflates the layout chosen by getEffectControlLayout
 * and reads the range, start and label format from XML attributes. attachActivity stores the
 * activity and then configures the seek bar and listener. Each change sends the progress to the
 * activity's current FilterHolder, asks the GL preview to redraw and refreshes the label.
 * Subclasses change behaviour only through the hooks toDisplayValue, usesPercentDisplay,
 * getStringPlaceholder, getEffectControlLayout and configureSeekBar.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

import unnamed.FilterHolder;
import unnamed.Styleables;

public class EffectControlView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public TextViewRobotoRegular valueText;
    public SeekBar seekBar;
    public ManipActivity activity;
    /**
     * Both stay 0 when the view is built without attributes, and attachActivity passes them to
     * configureSeekBar as they are.
     */
    public int maxValue = 0, initialProgress = 0;
    public int placeholderResId;

    public EffectControlView(Context context) {
        super(context);
        // This runs inside the constructor, so subclass overrides of initViews or
        // getEffectControlLayout execute before the subclass's own field initializers. A field
        // those overrides assign must have no initializer.
        initViews(null);
    }

    public EffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * Read only when usesPercentDisplay is true, so a subclass that returns true there must
     * override this, or its label reads 0.
     */
    public int toDisplayValue(int value) {
        return 0;
    }

    public void attachActivity(ManipActivity activity) {
        this.activity = activity;
        // The seek bar gets its range, start value and listener only here, so no progress changes
        // reach this class before an activity is attached.
        configureSeekBar(maxValue, initialProgress);
    }

    public boolean usesPercentDisplay() {
        return this instanceof ArtEffectControlView;
    }

    public void initViews(AttributeSet attrs) {
        int layoutResId = getEffectControlLayout();
        View.inflate(getContext(), layoutResId, this);
        seekBar = (SeekBar) findViewById(NPFog.d(2133263823));
        valueText = (TextViewRobotoRegular) findViewById(NPFog.d(2133263731));
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.effectControlView);
            // Indices 0, 3 and 2 select max, initial progress and placeholder from the styleable
            // array. The placeholder falls back to the percentage string.
            maxValue = a.getInt(0, 0);
            initialProgress = a.getInt(3, 0);
            placeholderResId = a.getResourceId(2, R.string.text_percentage_placeholder);
            a.recycle();
        }
    }

    public void configureSeekBar(int max, int progressValue) {
        // Setting max before progress keeps a start value above the old max from being clamped.
        seekBar.setMax(max);
        seekBar.setProgress(progressValue);
        seekBar.setOnSeekBarChangeListener(this);
        // -1 means no override, so the XML or default placeholder stays in use.
        if (getStringPlaceholder() != -1) {
            placeholderResId = getStringPlaceholder();
        }
        // The first label shows progressValue unscaled. toDisplayValue is applied only in
        // onProgressChanged.
        valueText.setText(getContext().getString(placeholderResId, progressValue));
    }

    public int getEffectControlLayout() {
        return R.layout.effect_control_layout;
    }

    public int getStringPlaceholder() {
        return -1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity != null) {
            // A null delegate skips the value update, but the redraw is still requested.
            FilterHolder fh = (FilterHolder) activity.filterChain.delegate;
            if (fh != null) {
                fh.updateValue(progress);
            }
            activity.glPreview.glView.requestRender();
        }

        if (getContext() != null) {
            if (usesPercentDisplay()) {
                valueText.setText(getContext().getString(placeholderResId, toDisplayValue(progress)));
            } else {
                valueText.setText(getContext().getString(placeholderResId, progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
