// Stand-in for a GPUImage filter that the program builds with the duo-tone shader: the red preset
// of the effects popup. See DuoToneFilter.
package unnamed;

public class RedToneFilter extends DuoToneFilter {
    public RedToneFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
