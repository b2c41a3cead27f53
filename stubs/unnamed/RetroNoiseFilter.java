// Stand-in for a retro film look: the colours are faded half way to a warm sepia and a fixed grain
// (from each pixel's position, so the preview and the result match) is added.
package unnamed;

public class RetroNoiseFilter extends ImageFilter {
    public RetroNoiseFilter() {
        super();
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float r = color[0];
        float g = color[1];
        float b = color[2];
        int hash = x * 73856093 ^ y * 19349663;
        hash = (hash ^ (hash >>> 13)) * 1274126177;
        float grain = ((hash >>> 8) & 255) / 255f * 0.16f - 0.08f;
        color[0] = (r + r * 0.393f + g * 0.769f + b * 0.189f) / 2f + grain;
        color[1] = (g + r * 0.349f + g * 0.686f + b * 0.168f) / 2f + grain;
        color[2] = (b + r * 0.272f + g * 0.534f + b * 0.131f) / 2f + grain;
    }
}
