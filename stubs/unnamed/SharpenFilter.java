// Stand-in for the filter that the effects slider drives from -4 to 4: a sharpen filter, which adds
// intensity times the difference between a pixel and its four neighbours (negative blurs).
package unnamed;

public class SharpenFilter extends IntensityFilter {
    public SharpenFilter() {
        super(0f);
    }

    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        float sharpness = uniform("intensity");
        float[] center = new float[4];
        float[] side = new float[4];
        float[] sum = new float[3];
        int[][] offsets = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sample(in, width, height, x, y, center);
                sum[0] = 0f;
                sum[1] = 0f;
                sum[2] = 0f;
                for (int[] offset : offsets) {
                    sample(in, width, height, x + offset[0], y + offset[1], side);
                    for (int i = 0; i < 3; i++) {
                        sum[i] += side[i];
                    }
                }
                for (int i = 0; i < 3; i++) {
                    center[i] = center[i] * (1f + 4f * sharpness) - sum[i] * sharpness;
                }
                out[y * width + x] = pack(center);
            }
        }
    }
}
