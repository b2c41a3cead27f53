// Stand-in for the auto-enhance levels filter: each channel is stretched from its low..high range
// to 0..1, raised to the power gamma, and moved away from its grey by saturation.
package unnamed;

public class AutoLevelsFilter extends ImageFilter {
    public float[] low = {0f, 0f, 0f};
    public float[] high = {1f, 1f, 1f};
    public float gamma = 1f;
    public float saturation = 1f;
    public int lowLocation;
    public int highLocation;
    public int gammaLocation;
    public int saturationLocation;

    public AutoLevelsFilter() {
        super();
    }

    @Override
    public void onInit() {
        super.onInit();
        lowLocation = uniformLocation("low");
        highLocation = uniformLocation("high");
        gammaLocation = uniformLocation("gamma");
        saturationLocation = uniformLocation("saturation");
    }

    @Override
    public void onInitialized() {
        setFloatVec3(lowLocation, low);
        setFloatVec3(highLocation, high);
        setFloat(gammaLocation, gamma);
        setFloat(saturationLocation, saturation);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float[] from = uniformVec3("low");
        float[] to = uniformVec3("high");
        float power = uniform("gamma");
        for (int i = 0; i < 3; i++) {
            float stretched = (color[i] - from[i]) / Math.max(to[i] - from[i], 0.0039f);
            color[i] = (float) Math.pow(Math.max(0f, Math.min(1f, stretched)), power);
        }
        float grey = luminance(color);
        float amount = uniform("saturation");
        for (int i = 0; i < 3; i++) {
            color[i] = grey + (color[i] - grey) * amount;
        }
    }
}
