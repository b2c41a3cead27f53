// Stand-in for the solarize filter, a group: the image as it is, then a step that inverts every
// colour channel above a threshold. The slider sets the step's intensity (0 to 5): the threshold is
// 1 - intensity / 5, so 0 leaves the image and 5 inverts it all.
package unnamed;

public class SolarizeFilter extends FilterGroup {
    public SolarizeFilter() {
        super(new ImageFilter(), new Step());
    }

    static final class Step extends IntensityFilter {
        Step() {
            super(2.5f);
        }

        @Override
        protected void shade(float[] color, int x, int y, int width, int height) {
            float threshold = 1f - uniform("intensity") / 5f;
            for (int i = 0; i < 3; i++) {
                if (color[i] > threshold) {
                    color[i] = 1f - color[i];
                }
            }
        }
    }
}
