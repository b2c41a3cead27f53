/*
 * Zoom slider that shows the raw progress as a percentage and sets the drawing surface's scale to
 * progress/100. Attribute values are ignored, and the bar always spans 0 to 200, starting at 100.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

public class ZoomEffectControlView extends EffectControlView {
    public ZoomEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupSeekBar(int defMax, int defProgress) {
        super.setupSeekBar(200, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getContext() == null) {
            return;
        }
        this.percentageText.setText(getContext().getString(R.string.text_percentage_placeholder, progress));
        // get a scaling value based on the progress of the seekbar: 0-200 maps to 0.0-2.0
        float newScale = progress / 100.0f;
        // Progress 150 gives a scale of 1.5 and progress 0 gives 0. The label changes even with no
        // host, but the scale needs one.
        if (host != null) {
            ObjectDraw objectDraw = ((ManipActivity) host).getObjectDraw();
            objectDraw.scale = newScale;
            objectDraw.invalidate();
        }
    }
}
