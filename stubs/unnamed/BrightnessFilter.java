// Stand-in for the filter that the effects slider drives from 0 to 8: a brightness filter, which
// adds (intensity - 4) / 4 to each colour, so 4 leaves the image.
package unnamed;

public class BrightnessFilter extends IntensityFilter {
    public BrightnessFilter() {
        super(4f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float offset = (uniform("intensity") - 4f) / 4f;
        color[0] += offset;
        color[1] += offset;
        color[2] += offset;
    }
}
