// Stand-in for a soft black-and-white look: grey from luminance, with the contrast lowered so
// black becomes dark grey (0.15) and white light grey (0.9).
package unnamed;

public class SoftBWFilter extends ImageFilter {
    public SoftBWFilter() {
        super();
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float grey = 0.15f + luminance(color) * 0.75f;
        color[0] = grey;
        color[1] = grey;
        color[2] = grey;
    }
}
