// Stand-in for GPUImage's opacity filter, as a group: the image as it is, then a step that
// multiplies alpha by its intensity (the slider sets 0, clear, to 1, unchanged).
package unnamed;

public class OpacityFilter extends FilterGroup {
    public OpacityFilter() {
        super(new ImageFilter(), new Step());
    }

    static final class Step extends IntensityFilter {
        Step() {
            super(1f);
        }

        @Override
        protected void shade(float[] color, int x, int y, int width, int height) {
            color[3] *= uniform("intensity");
        }
    }
}
