// Stand-in for the filter that the effects slider drives from 0 to 2: a contrast filter, which
// scales each colour's distance from mid-grey by intensity, so 1 leaves the image.
package unnamed;

public class ContrastFilter extends IntensityFilter {
    public ContrastFilter() {
        super(1f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float contrast = uniform("intensity");
        for (int i = 0; i < 3; i++) {
            color[i] = (color[i] - 0.5f) * contrast + 0.5f;
        }
    }
}
