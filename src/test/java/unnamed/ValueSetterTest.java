package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.priviren.com.effects.views.CartoonEffectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The effect sliders' kinds: each slider position (0 to 100) becomes its filter's value by the
 * kind's range, and the filter then draws what that value means: the neutral positions leave the
 * image alone and the ends of each range do what the range implies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ValueSetterTest {
    private static final int COLOR = Color.rgb(64, 128, 192);

    @Test
    public void neutralPositionsLeaveTheImage() {
        assertUnchanged(1, new SepiaFilter(), 0);
        assertUnchanged(2, new WarmthFilter(), 0);
        assertUnchanged(3, new SaturationFilter(), 50);
        assertUnchanged(6, new HueRotateFilter(), 0);
        assertUnchanged(7, new DenoiseFilter(null, null), 0);
        assertUnchanged(8, new SolarizeFilter(), 0);
        assertUnchanged(10, new FishEyeFilter(null, null), 20);
        assertUnchanged(14, new HueFilter(), 0);
        assertUnchanged(14, new HueFilter(), 100);
        assertUnchanged(15, new PixelateFilter(), 0);
        assertUnchanged(18, new BrightnessFilter(), 50);
        assertUnchanged(19, new SharpenFilter(), 50);
        assertUnchanged(20, new OpacityFilter(), 100);
        assertUnchanged(21, new ContrastFilter(), 50);
        assertUnchanged(22, new VignetteFilter(new PointF(0.5f, 0.5f)), 0);
    }

    @Test
    public void rangeEndsDoWhatTheyMean() {
        // Saturation -1: grey. Brightness -1 and +1: black and white. Contrast 0: mid grey.
        int grey = Math.round(64 * 0.2125f + 128 * 0.7154f + 192 * 0.0721f);
        assertColor(Color.rgb(grey, grey, grey), draw(3, new SaturationFilter(), 0, COLOR));
        assertEquals(Color.BLACK, draw(18, new BrightnessFilter(), 0, COLOR));
        assertEquals(Color.WHITE, draw(18, new BrightnessFilter(), 100, COLOR));
        assertColor(Color.rgb(128, 128, 128), draw(21, new ContrastFilter(), 0, COLOR));
        // Exposure +1 doubles; gamma 0 turns every colour white, gamma 8 nearly black.
        assertEquals(Color.rgb(128, 255, 255), draw(5, new ExposureFilter(), 100, COLOR));
        assertEquals(Color.WHITE, draw(11, new GammaFilter(null, null), 0, COLOR));
        assertEquals(Color.rgb(0, 0, 1), draw(11, new GammaFilter(null, null), 100, Color.rgb(64, 64, 128)));
        // Solarize 5: every channel inverted. Opacity 0: transparent.
        assertEquals(Color.rgb(191, 127, 63), draw(8, new SolarizeFilter(), 100, COLOR));
        assertEquals(0, draw(20, new OpacityFilter(), 0, COLOR) >>> 24);
        // Hue 270 degrees and spin 4 (three quarter turns) turn the colour alike.
        assertColor(draw(14, new HueFilter(), 75, COLOR), draw(6, new HueRotateFilter(), 100, COLOR));
        // Sepia 1: the sepia tone of grey 128 is warm.
        int sepia = draw(1, new SepiaFilter(), 20, Color.rgb(128, 128, 128));
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        // Duo tone: the slider sets the dark colour, so black becomes the slider's grey.
        DuoToneFilter[] duoTones = {new PinkToneFilter(null, null), new GreenToneFilter(null, null),
                new OrangeToneFilter(null, null), new GoldToneFilter(null, null), new RedToneFilter(null, null),
                new BlueToneFilter(null, null)};
        int[] kinds = {0, 9, 12, 13, 16, 17};
        for (int i = 0; i < kinds.length; i++) {
            assertColor(Color.rgb(128, 128, 128), draw(kinds[i], duoTones[i], 50, Color.BLACK));
        }
    }

    /** Filters that look at neighbours: sharpen, denoise, cartoon, pixelate, vignette, fish eye. */
    @Test
    public void neighbourhoodFiltersFollowTheirRanges() {
        // Columns of grey 100 and 140, in stripes and as two halves.
        Bitmap stripes = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap halves = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                stripes.setPixel(x, y, x % 2 == 0 ? Color.rgb(100, 100, 100) : Color.rgb(140, 140, 140));
                halves.setPixel(x, y, x < 4 ? Color.rgb(100, 100, 100) : Color.rgb(140, 140, 140));
            }
        }
        // Sharpen 4 darkens the darker stripe; denoise 1 pulls it towards its close neighbours.
        assertTrue(Color.red(draw(19, new SharpenFilter(), 100, stripes).getPixel(2, 2)) < 100);
        int denoised = Color.red(draw(7, new DenoiseFilter(null, null), 100, stripes).getPixel(2, 2));
        assertTrue(denoised > 105 && denoised < 140);
        // Cartoon: thick lines (5) blacken the edge between the halves, thin ones (0.1) leave the
        // colour floored to the view's five levels.
        ImageFilter cartoon = new CartoonEffectView(RuntimeEnvironment.getApplication()).getImageFilter();
        assertEquals(Color.BLACK, draw(4, cartoon, 100, halves).getPixel(4, 2));
        assertEquals(Color.rgb(102, 102, 102), draw(4, cartoon, 0, halves).getPixel(4, 2));
        // Pixelate 5.95 px: blocks of 6 take the colour at their centre.
        assertEquals(stripes.getPixel(3, 3), draw(15, new PixelateFilter(), 5, stripes).getPixel(0, 0));
        // Vignette from 0.1: the corners go black, the centre stays.
        Bitmap vignette = draw(22, new VignetteFilter(new PointF(0.5f, 0.5f)), 100, stripes);
        assertEquals(Color.BLACK, vignette.getPixel(0, 0));
        assertEquals(stripes.getPixel(4, 4), vignette.getPixel(4, 4));
        // Fish eye 0: a point inside the circle shows the circle's edge in its direction.
        assertEquals(stripes.getPixel(6, 6), draw(10, new FishEyeFilter(null, null), 0, stripes).getPixel(4, 4));
    }

    private static void assertUnchanged(int kind, ImageFilter filter, int progress) {
        Bitmap image = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(COLOR);
        assertTrue("kind " + kind, draw(kind, filter, progress, image).sameAs(image));
    }

    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual),
                    Math.abs(((expected >>> shift) & 255) - ((actual >>> shift) & 255)) <= 1);
        }
    }

    private static int draw(int kind, ImageFilter filter, int progress, int color) {
        Bitmap image = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        return draw(kind, filter, progress, image).getPixel(3, 3);
    }

    /** The filter as the renderer draws it after the slider moved to progress. */
    private static Bitmap draw(int kind, ImageFilter filter, int progress, Bitmap image) {
        filter.ifNeedInit();
        ValueSetter setter = new ValueSetter(kind);
        setter.filter = filter;
        setter.updateValue(progress);
        return filter.draw(image);
    }
}
