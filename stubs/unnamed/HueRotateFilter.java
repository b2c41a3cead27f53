// Stand-in for the hue-rotate filter: turns the hue by (intensity - 1) quarter turns, so 1 leaves
// the image and the spin control's reverse (a negative value) turns the other way.
package unnamed;

public class HueRotateFilter extends IntensityFilter {
    public HueRotateFilter() {
        super(1f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        rotateHue(color, (uniform("intensity") - 1f) * 90f);
    }
}
