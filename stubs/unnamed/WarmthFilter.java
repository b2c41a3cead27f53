// Stand-in for the warmth (white balance) filter: overlays a warm orange on the image. The slider
// sets intensity (0 to 25); GpuAction kind 2 turns it into the mix amount the program reads.
package unnamed;

public class WarmthFilter extends IntensityFilter {
    public WarmthFilter() {
        super(12.5f);
    }

    @Override
    public void onInitialized() {
        new GpuAction(2, this).run();
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float amount = uniform("intensity");
        float[] warm = {0.93f, 0.54f, 0f};
        for (int i = 0; i < 3; i++) {
            float c = color[i];
            float overlay = c < 0.5f ? 2f * c * warm[i] : 1f - 2f * (1f - c) * (1f - warm[i]);
            color[i] = c + (overlay - c) * amount;
        }
    }
}
