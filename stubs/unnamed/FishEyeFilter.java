// Stand-in for the filter that FishEyeEffectView builds with its fish-eye shader: inside the
// circle inscribed in the image, the point at radius r (from -1 to 1 across) shows the image at
// radius r to the power aperture; outside it the image is unchanged.
package unnamed;

public class FishEyeFilter extends ImageFilter {
    public float aperture = 1f;
    public int apertureLocation;

    public FishEyeFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        apertureLocation = uniformLocation("aperture");
    }

    @Override
    public void onInitialized() {
        setFloat(apertureLocation, aperture);
    }

    @Override
    protected void render(int[] in, int[] out, int width, int height) {
        float power = uniform("aperture");
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float px = 2f * (x + 0.5f) / width - 1f;
                float py = 2f * (y + 0.5f) / height - 1f;
                float distance = (float) Math.sqrt(px * px + py * py);
                float u = (x + 0.5f) / width;
                float v = (y + 0.5f) / height;
                if (distance < 1f) {
                    double theta = Math.atan2(py, px);
                    float radius = (float) Math.pow(distance, power);
                    u = 0.5f * ((float) (radius * Math.cos(theta)) + 1f);
                    v = 0.5f * ((float) (radius * Math.sin(theta)) + 1f);
                }
                int sx = Math.max(0, Math.min(width - 1, (int) (u * width)));
                int sy = Math.max(0, Math.min(height - 1, (int) (v * height)));
                out[y * width + x] = in[sy * width + sx];
            }
        }
    }
}
