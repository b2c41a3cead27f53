// Stand-in for the filter that the effects slider drives from 1 to 100: a pixelation filter, which
// draws each block of intensity by intensity pixels in the colour of the block's centre.
package unnamed;

public class PixelateFilter extends IntensityFilter {
    public PixelateFilter() {
        super(10f);
    }

    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        int block = Math.max(1, Math.round(uniform("intensity")));
        for (int y = 0; y < height; y++) {
            int sampleY = Math.min(height - 1, y / block * block + block / 2);
            for (int x = 0; x < width; x++) {
                int sampleX = Math.min(width - 1, x / block * block + block / 2);
                out[y * width + x] = in[sampleY * width + sampleX];
            }
        }
    }
}
