/*
 * Opens the editor on a PNG in the cache and shows its effects panel, then checks effects on two
 * outputs. The first is the GL preview frame, read back through the render thread's queue. The
 * second is the active image layer's bitmap after Apply. Expected colours are computed here from
 * the input pixels and compared within 1 per channel, since GPU rounding can differ by a step. The
 * main looper advances in fixed 50 ms steps. The render thread is waited on with a latch, and auto
 * enhance's analysis thread with a join and then polling.
 */
package com.renvetra.picture.paste.ui.views.panels.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.priviren.com.effects.views.AutoEnhanceEffectView;
import com.priviren.com.effects.views.control.EffectControlView;
import com.priviren.com.effects.views.control.SpinEffectControlView;
import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AutoLevelsFilter;
import unnamed.EffectItemControl;
import unnamed.FilterHolder;
import unnamed.GpuRenderer;
import unnamed.ImageLayer;

/**
 * The effects panel of an editor opened on a photo (41 x 31, an odd width, which the renderer
 * pads): slider effects, cancel, auto enhance, the duo-tone presets and the one-shot effects,
 * previewed on the GL preview and applied to the layer through switchMode(1) and the host GL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsControlPanelContainerTest {
    /**
     * Each name maps by reflection to an effect_item_<name> view id, so a name with no matching id
     * fails the test with NoSuchFieldException.
     */
    private static final String[] SLIDER_ITEMS = {"exposure", "sepia", "warmth", "saturation", "cartoon",
            "gamma", "spin", "denoise", "hue", "pixelate", "solarize", "fisheye", "brightness", "sharpen",
            "opacity", "contrast", "vignette"};

    private ManipActivity activity;

    @Test
    public void sliderEffectPreviewsMovesAndApplies() throws Exception {
        Bitmap original = open(checker(41, 31));
        click(R.id.effect_item_sepia);
        EffectControlView slider = activity.findViewById(R.id.effect_control_sepia);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.VISIBLE, activity.glPreview.getVisibility());
        // The slider starts at 20 of 0..5, sepia's full tone.
        int in = original.getPixel(3, 3);
        int r = Color.red(in), g = Color.green(in), b = Color.blue(in);
        // Sepia weights per channel, each result clamped to 255 as a byte channel would be.
        assertColor(Color.rgb(Math.min(255, Math.round(r * 0.393f + g * 0.769f + b * 0.189f)),
                Math.min(255, Math.round(r * 0.349f + g * 0.686f + b * 0.168f)),
                Math.min(255, Math.round(r * 0.272f + g * 0.534f + b * 0.131f))), frame().getPixel(3, 3));
        // Progress 0 must leave the preview equal to the original, and 60 must change it.
        slider.seekBar.setProgress(0);
        assertTrue(frame().sameAs(original));
        slider.seekBar.setProgress(60);
        Bitmap preview = frame();
        assertFalse(preview.sameAs(original));

        click(R.id.applyBtn);
        Bitmap applied = layer().bitmap;
        // The input is 41 wide, an odd width the renderer pads; the applied layer must still be 41
        // wide and match the last preview pixel for pixel.
        assertEquals(41, applied.getWidth());
        assertTrue(applied.sameAs(preview));
        assertEquals(View.GONE, activity.glPreview.getVisibility());
        assertEquals(View.VISIBLE, activity.drawView.getVisibility());
        assertEquals(View.GONE, slider.getVisibility());
    }

    /**
     * Each slider item previews its own filter, and its slider's holder drives that filter; cancel
     * leaves the layer as it was.
     */
    @Test
    public void everySliderItemDrivesItsFilter() throws Exception {
        Bitmap original = open(checker(41, 31));
        for (String item : SLIDER_ITEMS) {
            // getField reads the static int id by name from the generated R.id class.
            EffectItemControl control = activity.findViewById(R.id.class.getField("effect_item_" + item).getInt(null));
            control.performClick();
            settle();
            // For slider items the chain's delegate is a FilterHolder, and its filter must be the
            // same object the preview is showing.
            FilterHolder holder = (FilterHolder) activity.filterChain.delegate;
            assertSame(item, activity.glPreview.getFilter(), holder.filter);
            assertEquals(item, View.VISIBLE, control.effectView.getVisibility());
            control.effectView.seekBar.setProgress(0);
            Bitmap low = frame();
            control.effectView.seekBar.setProgress(50);
            // Moving the slider from 0 to 50 must change the frame, so each slider really drives
            // its own filter.
            assertFalse(item, frame().sameAs(low));
            click(R.id.cancelBtn);
            assertEquals(item, View.GONE, activity.glPreview.getVisibility());
            assertEquals(item, View.VISIBLE, activity.drawView.getVisibility());
        }
        // assertSame: after every item is cancelled, the layer still holds the very bitmap it was
        // loaded with.
        assertSame(original, layer().bitmap);
    }

    @Test
    public void spinReverseTurnsTheHueTheOtherWay() throws Exception {
        open(checker(41, 31));
        click(R.id.effect_item_spin);
        SpinEffectControlView spin = activity.findViewById(R.id.effect_control_spin);
        spin.seekBar.setProgress(40);
        Bitmap forward = frame();
        // Index 1 of getCompoundDrawables is the top drawable; the toggle must swap it for
        // another.
        Object icon = spin.reverseToggle.getCompoundDrawables()[1];
        spin.reverseToggle.performClick();
        assertNotSame(icon, spin.reverseToggle.getCompoundDrawables()[1]);
        // The progress is stepped to 39 and back to 40 so the seek bar reports a change and the
        // preview renders again in the reversed direction. Setting the same value again would
        // report no change.
        spin.seekBar.setProgress(39);
        spin.seekBar.setProgress(40);
        assertFalse(frame().sameAs(forward));
    }

    @Test
    public void autoEnhanceStretchesTheLevelsFromTheHistogram() throws Exception {
        // Channels only from 80 to 176: auto enhance spreads them over 0..255.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Over x = 0..39, red runs from 80 to 80 + 39 × 96 / 39 = 176 and blue from 176
                // down to 80. Over y = 0..29, green runs from 80 to 176.
                photo.setPixel(x, y, Color.rgb(80 + x * 96 / 39, 80 + y * 96 / 29, 176 - x * 96 / 39));
            }
        }
        open(photo);
        autoEnhance();
        click(R.id.applyBtn);
        Bitmap applied = layer().bitmap;
        // After Apply, each channel's lowest value must reach 10 or less and its highest 245 or
        // more.
        int[] low = {255, 255, 255};
        int[] high = {0, 0, 0};
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                int[] c = channels(applied.getPixel(x, y));
                for (int i = 0; i < 3; i++) {
                    low[i] = Math.min(low[i], c[i]);
                    high[i] = Math.max(high[i], c[i]);
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            assertTrue("low " + low[i], low[i] <= 10);
            assertTrue("high " + high[i], high[i] >= 245);
        }
    }

    /** A flat grey photo keeps the full range (too narrow to stretch) and its saturation. */
    @Test
    public void autoEnhanceLeavesAFlatGreyPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(128, 128, 128));
        open(photo);
        AutoLevelsFilter levels = autoEnhance();
        // A flat photo keeps low at 0 and high at 1 in the 0..1 scale, with gamma near 1 and
        // saturation 1, so grey 128 comes out as 128.
        assertEquals(0f, levels.low[0], 0f);
        assertEquals(1f, levels.high[2], 0f);
        assertEquals(1f, levels.gamma, 0.01f);
        assertEquals(1f, levels.saturation, 0f);
        assertColor(Color.rgb(128, 128, 128), frame().getPixel(10, 10));
    }

    @Test
    public void duoTonePresetFromThePopup() throws Exception {
        Bitmap original = open(checker(40, 30));
        EffectsControlPanelContainer panel = activity.findViewById(R.id.effects_panel);
        click(R.id.effects_presets_button);
        PopupWindow popup = panel.popupHelper.popupWindow;
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(6, list.getCount());
        // Position 0 of the six presets is the red duo tone checked below.
        list.performItemClick(list, 0, 0);
        settle();
        assertFalse(popup.isShowing());
        // Red tone: from (0.3, 0.3, 0.3) in the dark to (1, 0, 0.2) in the light, by luminance.
        int in = original.getPixel(3, 3);
        assertColor(duoTone(0.3f, in), frame().getPixel(3, 3));
        // Its slider sets the dark colour, from 0 to 1.
        ((EffectControlView) activity.findViewById(R.id.effect_control_preset1)).seekBar.setProgress(100);
        Bitmap preview = frame();
        assertColor(duoTone(1f, in), preview.getPixel(3, 3));

        click(R.id.applyBtn);
        assertTrue(layer().bitmap.sameAs(preview));
    }

    @Test
    public void oneShotEffects() throws Exception {
        Bitmap original = open(checker(41, 31));
        click(R.id.effect_item_grayscale);
        assertEachPixel(original, frame(), c -> {
            // Luminance weights 0.2125, 0.7154 and 0.0721 sum to 1, so white stays 255.
            int grey = Math.round(Color.red(c) * 0.2125f + Color.green(c) * 0.7154f + Color.blue(c) * 0.0721f);
            return Color.rgb(grey, grey, grey);
        });
        click(R.id.cancelBtn);

        // An item without a slider clears the slider's holder.
        click(R.id.effect_item_edges);
        // The edges item has no slider, and selecting it must leave the filter chain's delegate
        // null.
        assertNull(activity.filterChain.delegate);
        click(R.id.cancelBtn);

        click(R.id.effect_item_negative);
        Bitmap negative = frame();
        click(R.id.applyBtn);
        assertTrue(layer().bitmap.sameAs(negative));
        assertEachPixel(original, negative, c -> Color.rgb(255 - Color.red(c), 255 - Color.green(c),
                255 - Color.blue(c)));
    }

    /** The editor opened on the photo as the home screen opens it, with its effects panel shown. */
    private Bitmap open(Bitmap photo) throws Exception {
        // The same photo.png is overwritten on each open, and its Uri goes under "imageV" as the
        // home screen sends it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManipActivity.class);
        intent.putExtra("imageV", Uri.fromFile(file));
        activity = Robolectric.buildActivity(ManipActivity.class, intent).setup().get();
        // The layer is loaded asynchronously; until the active layer is an ImageLayer there is no
        // bitmap to read.
        waitFor(() -> activity.getActiveLayer() instanceof ImageLayer);
        click(R.id.bottom_effects);
        // The bitmap read after the panel opens is what the tests treat as the unedited image.
        return layer().bitmap;
    }

    private AutoLevelsFilter autoEnhance() throws Exception {
        AutoEnhanceEffectView item = activity.findViewById(R.id.effect_item_autoenhance);
        item.performClick();
        // Waits up to 10 s for the histogram analysis thread. The polling after it lets the main
        // looper deliver the resulting filter to the preview.
        item.analysisThread.join(10_000);
        waitFor(() -> activity.glPreview.getFilter() instanceof AutoLevelsFilter);
        return (AutoLevelsFilter) activity.glPreview.getFilter();
    }

    private ImageLayer layer() {
        return (ImageLayer) activity.getActiveLayer();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * The preview as the render thread draws it next. The second wait makes sure that the frame
     * whose work the first one ran has been drawn.
     */
    private Bitmap frame() throws InterruptedException {
        GpuRenderer renderer = activity.glPreview.getGpuImage().renderer;
        for (int i = 0; i < 2; i++) {
            CountDownLatch drawn = new CountDownLatch(1);
            // The runnable runs on the render thread after the queued work, and requestRender
            // makes the thread draw, so the latch counts down only once that render pass has run.
            renderer.queue(drawn::countDown);
            activity.glPreview.glView.requestRender();
            assertTrue(drawn.await(10, TimeUnit.SECONDS));
        }
        // output holds the pixels of the last drawn frame.
        return renderer.output;
    }

    private static void settle() {
        // Moves the main looper's clock 50 ms forward, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        settle();
        // Polls every 10 ms for up to 10 s, settling the looper each round, then asserts the
        // condition once more so a timeout fails with "timed out".
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            settle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Squares of 5 pixels in two colours over a red and green ramp. */
    private static Bitmap checker(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red is x × 6 and green y × 8, giving 0..240 for a 41x31 photo, while blue
                // switches between 40 and 200 on alternating 5 px squares.
                photo.setPixel(x, y, Color.rgb(x * 6, y * 8, (x / 5 + y / 5) % 2 == 0 ? 40 : 200));
            }
        }
        return photo;
    }

    private static int duoTone(float dark, int color) {
        int[] in = channels(color);
        // light is the luminance in 0..1 and blends each channel from dark to the light colour (1,
        // 0, 0.2). For example, light 0 gives dark × 255 in every channel, and light 1 gives (255,
        // 0, 51).
        float light = (in[0] * 0.2125f + in[1] * 0.7154f + in[2] * 0.0721f) / 255f;
        float[] second = {1f, 0f, 0.2f};
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            out[i] = Math.round((dark + (second[i] - dark) * light) * 255);
        }
        return Color.rgb(out[0], out[1], out[2]);
    }

    private static int[] channels(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    private static void assertColor(int expected, int actual) {
        int[] e = channels(expected);
        int[] a = channels(actual);
        for (int i = 0; i < 3; i++) {
            // Alpha is ignored; each of red, green and blue may differ by at most 1.
            assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual), Math.abs(e[i] - a[i]) <= 1);
        }
    }

    private static void assertEachPixel(Bitmap in, Bitmap out, IntUnaryOperator expected) {
        // Loops over the input's size, so out must be at least as large as in.
        for (int x = 0; x < in.getWidth(); x++) {
            for (int y = 0; y < in.getHeight(); y++) {
                assertColor(expected.applyAsInt(in.getPixel(x, y)), out.getPixel(x, y));
            }
        }
    }
}
