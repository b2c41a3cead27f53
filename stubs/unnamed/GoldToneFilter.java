// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the gold preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class GoldToneFilter extends DuoToneFilter {
    public GoldToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
