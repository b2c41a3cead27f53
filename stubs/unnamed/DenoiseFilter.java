// Stand-in for the filter that DenoiseEffectView builds with its denoise shader: each pixel is
// averaged with its four neighbours, each weighted by how close its colour is (within 0.15 +
// 0.7 * denoiseStrength), and the result mixed in by denoiseStrength.
package unnamed;

/**
 * This stub works out the denoise per pixel in Java in render, where a GPUImage filter draws
 * through its fragment shader on the GPU.
 */
public class DenoiseFilter extends ImageFilter {
    public float denoiseStrength;
    public int denoiseStrengthLocation;

    public DenoiseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        denoiseStrengthLocation = uniformLocation("denoiseStrength");
    }

    @Override
    public void onInitialized() {
        setFloat(denoiseStrengthLocation, denoiseStrength);
    }

    public void setIntensity(float strength) {
        denoiseStrength = strength;
        setFloat(denoiseStrengthLocation, strength);
    }

    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        float strength = uniform("denoiseStrength");
        float threshold = 0.15f + strength * 0.7f;
        int[][] offsets = {{-1, 0}, {1, 0}, {0, 1}, {0, -1}};
        float[] center = new float[4];
        float[] side = new float[4];
        float[] sum = new float[3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sample(in, width, height, x, y, center);
                float total = 1f;
                sum[0] = center[0];
                sum[1] = center[1];
                sum[2] = center[2];
                for (int[] offset : offsets) {
                    sample(in, width, height, x + offset[0], y + offset[1], side);
                    float dr = side[0] - center[0];
                    float dg = side[1] - center[1];
                    float db = side[2] - center[2];
                    float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
                    float weight = Math.max(0f, Math.min(1f, 1f - distance / threshold));
                    total += weight;
                    for (int i = 0; i < 3; i++) {
                        sum[i] += side[i] * weight;
                    }
                }
                for (int i = 0; i < 3; i++) {
                    center[i] += (sum[i] / total - center[i]) * strength;
                }
                out[y * width + x] = pack(center);
            }
        }
    }
}
