// Stand-in for the saturation filter: moves each colour away from (or towards) its grey by
// intensity, from -1 (grey) through 0 (unchanged) to 1 (twice as saturated).
package unnamed;

public class SaturationFilter extends IntensityFilter {
    public SaturationFilter() {
        super(0f);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float saturation = 1f + uniform("intensity");
        float grey = luminance(color);
        for (int i = 0; i < 3; i++) {
            color[i] = grey + (color[i] - grey) * saturation;
        }
    }
}
