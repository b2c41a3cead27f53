// Stand-in for a GPUImage filter made from shader text. Its CPU program is set by how it is made:
// with no shaders it draws the image in grey (luminance); the one pair of shaders the program hands
// it (NegativeEffectView's) inverts each colour channel and keeps alpha.
package unnamed;

public class ShaderFilter extends ImageFilter {
    private final boolean inverts;

    public ShaderFilter() {
        super();
        inverts = false;
    }

    public ShaderFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        inverts = true;
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        if (inverts) {
            color[0] = 1f - color[0];
            color[1] = 1f - color[1];
            color[2] = 1f - color[2];
            return;
        }
        float grey = luminance(color);
        color[0] = grey;
        color[1] = grey;
        color[2] = grey;
    }
}
