// Stand-in for the filter that the effects slider drives from 0 to 360: a hue filter, which turns
// every colour's hue by intensity degrees.
package unnamed;

public class HueFilter extends IntensityFilter {
    public HueFilter() {
        super(90f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        rotateHue(color, uniform("intensity"));
    }
}
