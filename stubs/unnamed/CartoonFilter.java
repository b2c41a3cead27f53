// Stand-in for the filter that CartoonEffectView builds with its cartoon shader: colours are
// floored to colorLevels steps, and a pixel turns black where the luma differences of its four
// neighbours (one image pixel away) reach 0.15 / lineThickness; alpha becomes 1.
package unnamed;

public class CartoonFilter extends ImageFilter {
    public float lineThickness = 1f;
    public float colorLevels = 10f;
    public int imageWidth;
    public int imageHeight;
    public int lineThicknessLocation;
    public int colorLevelsLocation;

    public CartoonFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        lineThicknessLocation = uniformLocation("lineThickness");
        colorLevelsLocation = uniformLocation("colorLevels");
    }

    @Override
    public void onInitialized() {
        setFloat(lineThicknessLocation, lineThickness);
        setFloat(colorLevelsLocation, colorLevels);
    }

    /**
     * Only this Java code decides what is drawn, whatever shader sources the constructor was
     * given, unlike GPUImageFilter, which compiles those sources and draws with them on the GPU.
     */
    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        float threshold = 0.15f / uniform("lineThickness");
        float levels = uniform("colorLevels");
        float[] color = new float[4];
        float[] side = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sample(in, width, height, x - 1, y, side);
                float left = luminance(side);
                sample(in, width, height, x + 1, y, side);
                float right = luminance(side);
                sample(in, width, height, x, y + 1, side);
                float top = luminance(side);
                sample(in, width, height, x, y - 1, side);
                float bottom = luminance(side);
                sample(in, width, height, x, y, color);
                boolean edge = Math.abs(left - right) + Math.abs(top - bottom) >= threshold;
                for (int i = 0; i < 3; i++) {
                    color[i] = edge ? 0f : (float) Math.floor(color[i] * levels) / levels;
                }
                color[3] = 1f;
                out[y * width + x] = pack(color);
            }
        }
    }
}
