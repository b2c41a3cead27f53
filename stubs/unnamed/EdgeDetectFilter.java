// Stand-in for GPUImage's Sobel edge-detection filter: each pixel becomes the grey of the luma
// gradient's strength around it (edges light on black); alpha is kept.
package unnamed;

public class EdgeDetectFilter extends ImageFilter {
    public EdgeDetectFilter() {
        super();
    }

    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        float[] color = new float[4];
        float[] luma = new float[9];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int j = 0; j < 9; j++) {
                    sample(in, width, height, x + j % 3 - 1, y + j / 3 - 1, color);
                    luma[j] = luminance(color);
                }
                float gx = luma[2] + 2f * luma[5] + luma[8] - luma[0] - 2f * luma[3] - luma[6];
                float gy = luma[6] + 2f * luma[7] + luma[8] - luma[0] - 2f * luma[1] - luma[2];
                float strength = (float) Math.sqrt(gx * gx + gy * gy);
                sample(in, width, height, x, y, color);
                color[0] = strength;
                color[1] = strength;
                color[2] = strength;
                out[y * width + x] = pack(color);
            }
        }
    }
}
