// Stand-in for GPUImage's GPUImageFilter: the plain filter, whose program draws the image as it is.
// The other filters extend it with their own program (see BaseFilter).
package unnamed;

public class ImageFilter extends BaseFilter {
    public ImageFilter() {
    }

    /** The shader text is the GPU's program; here the class's own program draws instead. */
    public ImageFilter(String vertexShader, String fragmentShader) {
    }
}
