/*
 * Hosts the tools control panel. initViews inflates it, keeps the panel and six tool controls, and
 * gives nine buttons ToolsClickListener indices 0 to 8. onSlideChanged passes the activity to the
 * controls and resets the PIP and skew sliders to defaults. When the active layer can be read, it
 * then moves the skew sliders to that layer's skew. addTextLayer draws a TextSticker into a bitmap
 * the size of the canvas container, wraps it in an ImageLayer, adds it to the activity's canvas
 * (optionally in place of the sticker) and makes it active. Animation callbacks go to the inner
 * panel.
 */
package com.renvetra.picture.paste.ui.views.panels.containers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.crop.CropControlView;
import com.priviren.com.effects.views.control.EffectControlView;
import com.priviren.com.effects.views.control.PIPEffectControlView;
import com.priviren.com.effects.views.control.SkewEffectControlView;

import np.NPFog;

import unnamed.ControlPanel;
import unnamed.ImageLayer;
import unnamed.ImageSource;
import unnamed.ManipAnimationListener;
import unnamed.TextSticker;
import unnamed.ToolsClickListener;

public class ToolsControlPanelContainer extends FrameLayout implements ManipAnimationListener {

    public ControlPanel controlPanel;
    public static final int DEFAULT_INDEX = 0;
    public ManipActivity activity;
    public EffectControlView eraseControl;
    public EffectControlView opacityControl;
    public EffectControlView magicEraseControl;
    public CropControlView cropControl;
    public PIPEffectControlView pipControl;
    public SkewEffectControlView skewControl;

    public ToolsControlPanelContainer(Context context) {
        super(context);
        initViews(context);
    }

    public ToolsControlPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public final void onSlideChanged(boolean slideState, ManipActivity activity) {
        this.activity = activity;
        // The slide state decides whether the panel's show and hide run their animation.
        controlPanel.setAnimationEnabled(slideState);

        // eraseControl, opacityControl, pipControl and skewControl must be present in the
        // layout. Only magicEraseControl is null-checked.
        eraseControl.attachActivity(activity);
        opacityControl.attachActivity(activity);

        if (magicEraseControl != null)
            magicEraseControl.attachActivity(activity);

        // PIP and skew controls take the activity through a field rather than attachActivity.
        pipControl.activity = activity;

        // Both PIP sliders run from 0 to 20. The first starts at 0 and the second at 10, and each
        // label is formatted from the same string with that starting number, so label and thumb
        // agree.
        pipControl.firstSeekBar.setMax(20);
        pipControl.firstSeekBar.setProgress(0);
        pipControl.firstSeekBar.setOnSeekBarChangeListener(pipControl);
        pipControl.firstValueText.setText(pipControl.getContext().getString(NPFog.d(2134836671), 0));
        
        pipControl.secondSeekBar.setMax(20);
        pipControl.secondSeekBar.setProgress(10);
        pipControl.secondSeekBar.setOnSeekBarChangeListener(pipControl);
        pipControl.secondValueText.setText(pipControl.getContext().getString(NPFog.d(2134836671), 10));

        skewControl.activity = activity;
        // Skew sliders run from 0 to 120 with 60 as the centre, so progress p stands for a skew of
        // p minus 60, and the label starts at formatValue(0).
        skewControl.firstSeekBar.setMax(120);
        skewControl.firstSeekBar.setProgress(60);
        skewControl.firstSeekBar.setOnSeekBarChangeListener(skewControl);
        skewControl.firstValueText.setText(skewControl.formatValue(0));
        
        skewControl.secondSeekBar.setMax(120);
        skewControl.secondSeekBar.setProgress(60);
        skewControl.secondSeekBar.setOnSeekBarChangeListener(skewControl);
        skewControl.secondValueText.setText(skewControl.formatValue(0));
        
        // Sync with current layer if available
        if (activity != null) {
            try {
                // The cast throws if the active layer is not an ImageLayer, and a null layer
                // throws on the field read. Both cases are caught below and the defaults stay.
                ImageLayer layer = (ImageLayer) activity.getActiveLayer();
                int skewX = Math.round(layer.skewX);
                int skewY = Math.round(layer.skewY);
                
                // Ensure values are within range (-60 to 60)
                skewX = Math.max(-60, Math.min(60, skewX));
                skewY = Math.max(-60, Math.min(60, skewY));
                
                // Worked example: skewX 75.4 rounds to 75, clamps to 60 and sets progress 120.
                // skewX -12.6 rounds to -13 and sets progress 47.
                skewControl.firstSeekBar.setProgress(skewX + 60);
                skewControl.secondSeekBar.setProgress(skewY + 60);
                skewControl.firstValueText.setText(skewControl.formatValue(skewX));
                skewControl.secondValueText.setText(skewControl.formatValue(skewY));
            } catch (Throwable ignored) {
                // Leave the default values if the active layer can't be read
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Animation start shows the inner panel with the same animation.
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
        // Animation end hides the inner panel with the animation it receives.
        controlPanel.hide(animation);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.control_panel_tools_layout, this);

        // Lookups must follow inflate. Only magicEraseControl is allowed to be absent, as
        // onSlideChanged null-checks it alone.
        controlPanel = findViewById(NPFog.d(2133263445));

        eraseControl = findViewById(NPFog.d(2133264201));
        opacityControl = findViewById(NPFog.d(2133263959));
        magicEraseControl = findViewById(NPFog.d(2133264066));
        cropControl = findViewById(NPFog.d(2133263901));
        pipControl = findViewById(NPFog.d(2133263728));
        skewControl = findViewById(NPFog.d(2133263862));

        {
            // Each of the nine buttons gets a ToolsClickListener with this container and a fixed
            // index from 0 to 8; the listener decides what each index does.
            findViewById(NPFog.d(2133264202)).setOnClickListener(new ToolsClickListener(this, 0));
            findViewById(NPFog.d(2133263960)).setOnClickListener(new ToolsClickListener(this, 1));
            findViewById(NPFog.d(2133264068)).setOnClickListener(new ToolsClickListener(this, 2));
            findViewById(NPFog.d(2133264361)).setOnClickListener(new ToolsClickListener(this, 3));
            findViewById(NPFog.d(2133263730)).setOnClickListener(new ToolsClickListener(this, 4));
            findViewById(NPFog.d(2133263867)).setOnClickListener(new ToolsClickListener(this, 5));
            findViewById(NPFog.d(2133263997)).setOnClickListener(new ToolsClickListener(this, 6));
            findViewById(NPFog.d(2133263996)).setOnClickListener(new ToolsClickListener(this, 7));
            findViewById(NPFog.d(2133263412)).setOnClickListener(new ToolsClickListener(this, 8));
        }
    }

    // Renders the text sticker into a bitmap and adds it to the canvas as an image layer
    public final void addTextLayer(TextSticker sticker, boolean replace) {
        // Returns without change when there is no activity or canvas, or below when the container
        // has no size yet, since Bitmap.createBitmap rejects a zero width or height.
        if (activity == null || activity.getCanvas() == null) return;
        
        ObjectDraw canvas = activity.getCanvas();
        int canvasWidth = canvas.getContainerWidth();
        int canvasHeight = canvas.getContainerHeight();
        
        if (canvasWidth <= 0 || canvasHeight <= 0) return;
        
        Bitmap stickerBitmap = null;
        // A sticker with no text produces no bitmap, so no layer is added.
        if (canvasWidth > 0 && canvasHeight > 0 && !sticker.text.isEmpty()) {
            // Metrics are refreshed first when the sticker is marked dirty, so draw runs after any
            // pending update.
            if (sticker.layoutDirty) {
                sticker.updateMetrics();
            }
            try {
                // The bitmap matches the container size. For example, a 1080 by 1920 container
                // gives an ARGB_8888 bitmap of about 8 MB, and the sticker draws at its own
                // position inside it. CLEAR makes every pixel transparent first.
                Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                sticker.draw(bitmapCanvas);
                stickerBitmap = bitmap;
            } catch (Exception e) {
                // An Exception thrown while creating or drawing the bitmap is only logged;
                // stickerBitmap stays null and no layer is added.
                e.printStackTrace();
            }
        }
        if (stickerBitmap != null) {
            // The URI text is built from the current time in milliseconds, so calls made at
            // different times give sources with different URIs.
            ImageSource source = new ImageSource(stickerBitmap, Uri.parse("text_layer_" + System.currentTimeMillis()), "Text Layer");
            ImageLayer layer = new ImageLayer(source);
            // The layer remembers its text, so the text tool can open it again for editing.
            layer.textSticker = sticker;
            
            layer.attachView(canvas);
            layer.setTranslation(0.0F, 0.0F); // The bitmap covers the whole container
            // Rotation is cast to int, so 30.7 degrees becomes 30, while the scale below is copied
            // unchanged.
            layer.setRotation((int) sticker.rotation);
            layer.scale = sticker.scale;
            layer.invalidateView();
            layer.setVisible(true);
            layer.enabled = true;
            
            // When replacing, the sticker is removed before the layer is added, and addLayer gets
            // the sticker's selected flag; otherwise it gets true.
            if (replace) {
                boolean wasSelected = sticker.selected;
                canvas.removeTextSticker(sticker);
                canvas.addLayer(layer, wasSelected);
            } else {
                canvas.addLayer(layer, true);
            }
            
            // Set as active layer
            canvas.setActiveLayer(layer);
            // invalidate requests a redraw so the new active layer appears on screen.
            canvas.invalidate();
        }
    }
}
