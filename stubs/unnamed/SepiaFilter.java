// Stand-in for GPUImage's sepia filter: mixes each colour with its sepia tone by intensity (the
// effects slider sets 0 to 5; beyond 1 the tone is pushed further).
package unnamed;

public class SepiaFilter extends IntensityFilter {
    public SepiaFilter() {
        super(1f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float amount = uniform("intensity");
        float r = color[0];
        float g = color[1];
        float b = color[2];
        float sepiaR = r * 0.393f + g * 0.769f + b * 0.189f;
        float sepiaG = r * 0.349f + g * 0.686f + b * 0.168f;
        float sepiaB = r * 0.272f + g * 0.534f + b * 0.131f;
        color[0] = r + (sepiaR - r) * amount;
        color[1] = g + (sepiaG - g) * amount;
        color[2] = b + (sepiaB - b) * amount;
    }
}
