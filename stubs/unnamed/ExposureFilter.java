// Stand-in for GPUImage's exposure filter: multiplies each colour by 2 to the power intensity.
package unnamed;

public class ExposureFilter extends IntensityFilter {
    public ExposureFilter() {
        super(0f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float gain = (float) Math.pow(2.0, uniform("intensity"));
        color[0] *= gain;
        color[1] *= gain;
        color[2] *= gain;
    }
}
