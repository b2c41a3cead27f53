/*
 * Magic-erase control. It uses its own layout, a fixed 0 to 100 slider starting at 30, and three
 * buttons. Attaching the activity configures the slider through the base class, then gives each
 * button a MagicEraseClickListener with action code 0, 1 or 2. Slider changes show the raw value
 * and store it as the default stroke width of the active layer.
 */
package com.priviren.com.effects.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import np.NPFog;

import unnamed.EditableLayer;
import unnamed.ImageLayer;
import unnamed.Layer;
import unnamed.MagicEraseClickListener;

public class MagicEraseEffectControlView extends EffectControlView {

    public static final int DEFAULT_VALUE = 0;

    public MagicEraseEffectControlView(Context context) {
        super(context);
    }

    public MagicEraseEffectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void attachActivity(ManipActivity activity) {
        // The base call comes first, so the seek bar is configured before the buttons are wired.
        // Any button missing from the layout is skipped.
        super.attachActivity(activity);

        Button addBk = (Button) findViewById(NPFog.d(2133264064));
        Button lastBk = (Button) findViewById(NPFog.d(2133264067));
        if (addBk != null) {
            addBk.setOnClickListener(new MagicEraseClickListener(this, 0));
        }

        if (lastBk != null) {
            lastBk.setOnClickListener(new MagicEraseClickListener(this, 1));
        }

        Button eraseButton = (Button) findViewById(NPFog.d(2133264065));
        if (eraseButton != null) {
            eraseButton.setOnClickListener(new MagicEraseClickListener(this, 2));
        }
    }


    @Override
    public int getEffectControlLayout() {
        // The base initViews inflates this layout during construction and looks up the seek bar
        // and value text in it, so this layout must contain those ids.
        return R.layout.magic_erase_control_layout;
    }

    @Override
    public int getStringPlaceholder() {
        return R.string.text_value_placeholder;
    }

    @Override
    public final void configureSeekBar(int max, int progressValue) {
        // Arguments are ignored: the range is always 0 to 100, starting at 30.
        super.configureSeekBar(100, 30);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getContext() == null) {
            return;
        }

        valueText.setText(getContext().getString(NPFog.d(2134836671), progress));

        if (activity != null) {
            Layer l = activity.getActiveLayer();
            // The clamp holds the width to 0 to 100: 120 would become 100 and -5 would become 0.
            if (l instanceof EditableLayer) {
                ((ImageLayer) l).defaultStrokeWidth = Math.max(0, Math.min(100, progress));
            }
        }
    }

}
