/*
 * Slider that sets the drawing surface's layer alpha and shows it as a percentage. It ignores
 * attribute values and always runs the seek bar from 0 to 255, starting at 255.
 */
package com.renvetra.picture.paste.ui.views.effects.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

public class AlphaEffectControlView extends EffectControlView {

    public AlphaEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupSeekBar(int defMax, int defProgress) {
        // Once the base class has set the range, the label is rewritten as a percentage, replacing
        // the raw value the base class printed.
        super.setupSeekBar(255, 255);
        updatePercentText(255);
    }

    public final void updatePercentText(int progress) {
        // Integer division truncates, so progress 128 gives 12800/255 = 50 and progress 255 gives
        // 100.
        int newPercent = progress * 100 / 255;
        percentageText.setText(getContext().getString(R.string.text_percentage_placeholder, newPercent));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean b) {
        // when bar is changed, change the layer alpha value
        if (getContext() == null) {
            return;
        }
        if (host != null) {
            ((ManipActivity) host).getObjectDraw().setLayerAlpha(progress);
        }
        updatePercentText(progress);
    }
}
