// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the green preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class GreenToneFilter extends DuoToneFilter {
    public GreenToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
