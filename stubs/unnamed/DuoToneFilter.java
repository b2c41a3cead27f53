// Stand-in for the duo-tone shader the presets hand their filters: each pixel becomes the mix of
// firstColor (dark) and secondColor (light) by its luminance, keeping alpha.
package unnamed;

public class DuoToneFilter extends ImageFilter {
    public float[] firstColor = {0f, 0f, 0f};
    public float[] secondColor = {1f, 1f, 1f};
    public int firstColorLocation;
    public int secondColorLocation;

    public DuoToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        firstColorLocation = uniformLocation("firstColor");
        secondColorLocation = uniformLocation("secondColor");
    }

    @Override
    public void onInitialized() {
        setFloatVec3(firstColorLocation, firstColor);
        setFloatVec3(secondColorLocation, secondColor);
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float[] first = uniformVec3("firstColor");
        float[] second = uniformVec3("secondColor");
        float light = luminance(color);
        for (int i = 0; i < 3; i++) {
            color[i] = first[i] + (second[i] - first[i]) * light;
        }
    }
}
