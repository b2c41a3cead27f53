// Stand-in for the filter that GammaEffectView builds with its gamma shader: each colour channel
// is raised to the power gamma; alpha is kept.
package unnamed;

public class GammaFilter extends ImageFilter {
    public float gamma = 1f;
    public int gammaLocation;

    public GammaFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        gammaLocation = uniformLocation("gamma");
    }

    @Override
    public void onInitialized() {
        setFloat(gammaLocation, gamma);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float power = uniform("gamma");
        for (int i = 0; i < 3; i++) {
            color[i] = (float) Math.pow(color[i], power);
        }
    }
}
